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
        net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(fragment.getMailActivity());
        fragment.showConfirmBccDialog();
    }
}
