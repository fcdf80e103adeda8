/*
 * Binds ListContactPresenterContract to ListContactPresenter under ActivityScope. Every request
 * for the contract within one list activity's component then receives the same presenter instance.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactPresenterContract;
import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class ListContactPresenterModule {
    @ActivityScope
    @Binds
    abstract ListContactPresenterContract listContactPresenter(ListContactPresenter contactPresenter);

}
