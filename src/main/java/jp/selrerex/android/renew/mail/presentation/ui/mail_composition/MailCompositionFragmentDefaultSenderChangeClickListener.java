/*
 * Dialog button handler that hands the work to the fragment's performChangeMailDefault; neither
 * the dialog nor the button index is read.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.content.DialogInterface;

/**
 * Positive button: applies the default sender change.
 */
class MailCompositionFragmentDefaultSenderChangeClickListener implements DialogInterface.OnClickListener {

    final MailCompositionFragment fragment;

    MailCompositionFragmentDefaultSenderChangeClickListener(MailCompositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Everything the change updates happens inside the fragment method.
        fragment.performChangeMailDefault();
    }
}
