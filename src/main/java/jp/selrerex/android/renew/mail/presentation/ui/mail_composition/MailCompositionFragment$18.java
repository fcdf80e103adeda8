package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.content.DialogInterface;

/**
 * Positive button: applies the default sender change.
 */
class MailCompositionFragment$18 implements DialogInterface.OnClickListener {

    final MailCompositionFragment fragment;

    MailCompositionFragment$18(MailCompositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.performChangeMailDefault();
    }
}
