package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.content.DialogInterface;

/**
 * Handler that takes no action for this button.
 */
class MailCompositionFragment$19 implements DialogInterface.OnClickListener {

    final MailCompositionFragment fragment;

    MailCompositionFragment$19(MailCompositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
