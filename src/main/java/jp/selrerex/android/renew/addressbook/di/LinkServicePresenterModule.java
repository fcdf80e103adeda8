/*
 * Binds LinkServicePresenterContract to LinkServicePresenter under FragmentScoped. One presenter
 * then serves every request for the contract within a single fragment's component.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServicePresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServicePresenterContract;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class LinkServicePresenterModule {
    @FragmentScoped
    @Binds
    abstract LinkServicePresenterContract linkServicePresenter(LinkServicePresenter presenter);
}
