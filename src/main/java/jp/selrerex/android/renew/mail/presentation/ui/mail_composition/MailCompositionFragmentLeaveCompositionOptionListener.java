/*
 * Handles the leave-composition action sheet. The first option saves the draft, and any other
 * option leaves the screen without saving.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import jp.selrerex.android.renew.core.custom.actionsheet.OptionClickListener;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;

class MailCompositionFragmentLeaveCompositionOptionListener implements OptionClickListener {

    final MailCompositionFragment fragment;

    MailCompositionFragmentLeaveCompositionOptionListener(MailCompositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickOption(int position) {
        if (position == 0) {
            fragment.performSaveMail(false, false);
        } else {
            // getActivity returns null once the fragment is detached, so the back navigation is
            // skipped in that case.
            MailActivity mailActivity = (MailActivity) fragment.getActivity();
            if (mailActivity != null) {
                mailActivity.performBackPressed();
            }
        }
    }
}
