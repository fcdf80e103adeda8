/*
 * View contract that the fragment implements, adding nothing to MvpView.
 */
package jp.selrerex.android.renew.mail.presentation.ui.setting.di;

import jp.selrerex.android.renew.core.base.mvp.MvpView;

public interface MailSettingView extends MvpView {
}
