/*
 * Click handler that hides the soft keyboard, then asks the fragment to show its Bcc confirmation
 * dialog.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.view.View;

/**
 * Click handler that shows the Bcc confirmation dialog.
 */
class MailCompositionFragmentBccToMeClickListener implements View.OnClickListener {

    final MailCompositionFragment fragment;

    MailCompositionFragmentBccToMeClickListener(MailCompositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden through the fragment's activity before the dialog appears.
        net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(fragment.getMailActivity());
        fragment.showConfirmBccDialog();
    }
}
