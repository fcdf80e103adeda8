/*
 * Adds no logic to BasePresenter; the empty @Inject constructor lets Dagger create it.
 */
package jp.selrerex.android.renew.mail.presentation.ui.setting.di;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BasePresenter;

public class MailSettingPresenter extends BasePresenter<MailSettingView> implements MailSettingPresenterContract {
    @Inject
    public MailSettingPresenter() {
    }
}
