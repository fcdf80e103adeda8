package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.view.ActionListener;

/**
 * Save listener that the application fires on an auto logout; it hands the event to
 * onPerformAutoLogout, which saves the mail being composed.
 */
public abstract class MailActionListener implements ActionListener {
    protected final SelrerexApplication application;

    public MailActionListener(SelrerexApplication application) {
        this.application = application;
    }

    public abstract void onPerformAutoLogout();

    @Override
    public void onActionFired() {
        onPerformAutoLogout();
    }
}
