/*
 * Runs when auto-logout fires during composition and saves the draft first unless nothing has been
 * entered.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.view.ActionListener;

class MailCompositionFragmentAutoLogoutSaveListener implements ActionListener {

    final MailCompositionFragment fragment;
    final SelrerexApplication selrerexApplication;

    MailCompositionFragmentAutoLogoutSaveListener(MailCompositionFragment fragment, SelrerexApplication selrerexApplication) {
        this.fragment = fragment;
        this.selrerexApplication = selrerexApplication;
    }

    @Override
    public void onActionFired() {
        // With no input there is nothing to keep, so logout goes ahead at once; otherwise
        // performSaveMail is called with false and true.
        if (fragment.isEmptyInputData()) {
            selrerexApplication.doLogoutBackground();
            return;
        }

        fragment.performSaveMail(false, true);
    }
}
