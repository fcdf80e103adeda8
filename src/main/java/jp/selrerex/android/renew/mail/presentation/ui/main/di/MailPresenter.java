/*
 * Implements MailActivityPresenter with BaseApiPresenter's behavior unchanged; the @Inject
 * constructor lets Dagger build it.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main.di;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;

public class MailPresenter extends BaseApiPresenter<MailView>
        implements MailActivityPresenter
{
    @Inject
    public MailPresenter(){
    }
}
