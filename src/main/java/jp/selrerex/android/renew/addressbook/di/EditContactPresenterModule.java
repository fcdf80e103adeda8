/*
 * Binds EditContactPresenterContract to EditContactPresenter under ActivityScope. One presenter
 * then serves every injection of the contract within a single edit activity's component.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactPresenterContract;
import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class EditContactPresenterModule {
    @ActivityScope
    @Binds
    abstract EditContactPresenterContract editContactPresenter(EditContactPresenter presenter);
}
