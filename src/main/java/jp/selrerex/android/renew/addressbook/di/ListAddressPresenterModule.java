/*
 * Binds ListAddressPresenterApi to ListAddressPresenter under FragmentScoped. Every request for
 * the interface within one fragment's component then receives the same presenter instance.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressPresenterApi;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class ListAddressPresenterModule {
    @FragmentScoped
    @Binds
    abstract ListAddressPresenterApi listAddressPresenter(ListAddressPresenter listAddressPresenter);
}
