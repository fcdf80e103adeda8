/*
 * Popup dismissal listener that tells the mail activity given at construction that the popup is no
 * longer visible.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.widget.PopupWindow;

import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;

/**
 * Tells the activity the sender popup is hidden on every dismissal.
 */
class MailCompositionFragmentSenderPopupDismissListener implements PopupWindow.OnDismissListener {

    final MailCompositionFragment fragment;
    /**
     * Held directly rather than looked up through the fragment, so it is whichever activity was
     * passed in.
     */
    final MailActivity mailActivity;

    MailCompositionFragmentSenderPopupDismissListener(MailCompositionFragment fragment, MailActivity mailActivity) {
        this.fragment = fragment;
        this.mailActivity = mailActivity;
    }

    @Override
    public void onDismiss() {
        // Always reports false, since this runs only after the popup has gone.
        mailActivity.onMailFromPopupVisible(false);
    }
}
