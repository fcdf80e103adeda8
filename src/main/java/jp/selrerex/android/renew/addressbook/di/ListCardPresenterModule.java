/*
 * Binds ListCardPresenterContract to ListCardPresenter under FragmentScoped. Every request for the
 * contract within one fragment's component then receives the same presenter instance.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardPresenterContract;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class ListCardPresenterModule {

    @FragmentScoped
    @Binds
    abstract ListCardPresenterContract listCardPresenter(ListCardPresenter listCardPresenter);

}
