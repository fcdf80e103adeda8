package jp.selrerex.android.renew.mail.presentation.ui.address_tree.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.core.base.mvp.MvpView;

/**
 * Typed on MvpView, so no specific view interface is required.
 */
public interface AddressTreePresenterContract extends Presenter<MvpView> {
}
