/*
 * Adds no methods to LoadingView; MailPresenter and MailActivityPresenter are typed against this
 * view contract.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main.di;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;

public interface MailView extends LoadingView {


}
