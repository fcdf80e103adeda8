/*
 * Closes the dialog and leaves the body and HTML mode unchanged, whereas the plain text convert
 * click handler converts the body.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.content.DialogInterface;

/**
 * Button handler that only closes the dialog.
 */
class MailCompositionFragmentPlainTextConvertDismissListener implements DialogInterface.OnClickListener {

    final MailCompositionFragment fragment;

    MailCompositionFragmentPlainTextConvertDismissListener(MailCompositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the dialog is closed; the body is not converted.
        dialog.dismiss();
    }
}
