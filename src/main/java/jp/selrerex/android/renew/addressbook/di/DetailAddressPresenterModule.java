/*
 * Binds DetailAddressPresenterContract to DetailAddressPresenter, so a request for the contract
 * receives the concrete presenter. No scope is set here, so any reuse depends on how
 * DetailAddressPresenter itself is bound.
 */
package jp.selrerex.android.renew.addressbook.di;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressPresenterContract;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class DetailAddressPresenterModule {

    @Binds
    abstract DetailAddressPresenterContract detailAddressPresenter(DetailAddressPresenter presenter);
}
