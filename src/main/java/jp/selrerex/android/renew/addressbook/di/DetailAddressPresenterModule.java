package jp.selrerex.android.renew.addressbook.di;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressPresenterContract;

/**
 * Named as the module for DetailAddressFragment's injector in ContactFragmentModule and
 * DetailAddressFragmentSubcomponent.
 */
public abstract class DetailAddressPresenterModule {

    abstract DetailAddressPresenterContract detailAddressPresenter(DetailAddressPresenter presenter);
}
