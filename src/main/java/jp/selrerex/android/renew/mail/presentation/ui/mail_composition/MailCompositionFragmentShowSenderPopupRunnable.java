/*
 * Shows the sender popup and then removes pending showDropdownDelay callbacks from the fragment's
 * handler, so queued copies do not show it again. Any exception is printed, not rethrown.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

class MailCompositionFragmentShowSenderPopupRunnable implements Runnable {

    final MailCompositionFragment fragment;

    MailCompositionFragmentShowSenderPopupRunnable(MailCompositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.popupMailFrom.show();
            fragment.handler.removeCallbacks(fragment.showDropdownDelay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
