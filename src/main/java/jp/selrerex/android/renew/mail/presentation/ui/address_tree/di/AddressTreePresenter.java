/*
 * Presenter on a plain MvpView with no behaviour of its own; the empty injectable constructor lets
 * Dagger build it for the module's binding.
 */
package jp.selrerex.android.renew.mail.presentation.ui.address_tree.di;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BasePresenter;
import jp.selrerex.android.renew.core.base.mvp.MvpView;

public class AddressTreePresenter extends BasePresenter<MvpView> implements AddressTreePresenterContract {

    @Inject
    public AddressTreePresenter() {
    }
}
