/*
 * Dialog button that saves with (true, false), while the leave sheet passes (false, false) and
 * auto logout passes (false, true).
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.content.DialogInterface;

/**
 * Button handler that saves the mail with arguments (true, false).
 */
class MailCompositionFragmentForceSaveClickListener implements DialogInterface.OnClickListener {

    final MailCompositionFragment fragment;

    MailCompositionFragmentForceSaveClickListener(MailCompositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is not dismissed here; only the save is started.
        fragment.performSaveMail(true, false);
    }
}
