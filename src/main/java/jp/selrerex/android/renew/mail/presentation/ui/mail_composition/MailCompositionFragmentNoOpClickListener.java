/*
 * Dialog button handler whose press has no effect on the fragment or the dialog.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.content.DialogInterface;

/**
 * Handler that takes no action for this button.
 */
class MailCompositionFragmentNoOpClickListener implements DialogInterface.OnClickListener {

    final MailCompositionFragment fragment;

    MailCompositionFragmentNoOpClickListener(MailCompositionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Neither the dialog nor which is read.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
