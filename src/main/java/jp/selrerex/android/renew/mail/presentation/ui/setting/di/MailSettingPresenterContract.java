/*
 * Presenter type used by the fragment and the module, adding nothing to Presenter.
 */
package jp.selrerex.android.renew.mail.presentation.ui.setting.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface MailSettingPresenterContract extends Presenter<MailSettingView> {
}
