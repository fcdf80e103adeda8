package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.view.View;

/**
 * Click handler that shows the Bcc confirmation dialog.
 */
class MailCompositionFragment$29 implements View.OnClickListener {

    final MailCompositionFragment fragment;

    MailCompositionFragment$29(MailCompositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        net.a.a.a.a.a_2.hideKeyboard(fragment.getMailActivity());
        fragment.showConfirmBccDialog();
    }
}
