package jp.selrerex.android.renew.addressbook.di;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardPresenterContract;

/**
 * Named as the module for DetailCardFragment's injector in CardFragmentModule and
 * DetailCardFragmentSubcomponent.
 */
public abstract class DetailCardPresenterModule {

    abstract DetailCardPresenterContract detailCardPresenter(DetailCardPresenter detailCardPresenter);
}
