/*
 * Makes injections of ListGlobalPresenterContract receive a ListGlobalPresenter. Dagger must be
 * able to obtain ListGlobalPresenter itself.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalPresenterContract;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class ListGlobalPresenterModule {
    @Binds
    @FragmentScoped
    abstract ListGlobalPresenterContract listGlobalPresenter(ListGlobalPresenter presenter);
}
