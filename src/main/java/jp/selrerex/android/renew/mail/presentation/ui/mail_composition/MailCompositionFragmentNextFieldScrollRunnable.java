/*
 * Scrolls the composition form to the view that follows a recipient field. The target is chosen by
 * which token field this runnable was created for. The chosen view is passed to
 * MailHelper.scrollToView together with the fragment's scroll view.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.view.View;

import jp.selrerex.android.renew.mail.composition.MailHelper;
import jp.selrerex.android.renew.mail.presentation.custom.token_edittext.EmailTokenTextView;

class MailCompositionFragmentNextFieldScrollRunnable implements Runnable {

    final MailCompositionFragment fragment;
    final EmailTokenTextView tokenCompleteTextView;

    MailCompositionFragmentNextFieldScrollRunnable(MailCompositionFragment fragment, EmailTokenTextView tokenCompleteTextView) {
        this.fragment = fragment;
        this.tokenCompleteTextView = tokenCompleteTextView;
    }

    @Override
    public void run() {
        View safeScrollView;
        if (tokenCompleteTextView.equals(fragment.tvMailToInput)) {
            // When the Cc row is hidden, the subject is the next field after To, so it becomes the
            // target.
            if (fragment.ustMailCc.getVisibility() == View.VISIBLE) {
                safeScrollView = fragment.ustMailCc;
            } else {
                safeScrollView = fragment.edtSubject;
            }
        } else if (tokenCompleteTextView.equals(fragment.tvMailCcInput)) {
            safeScrollView = fragment.tvMailBccTitle;
        } else {
            safeScrollView = fragment.edtSubject;
        }
        MailHelper.scrollToView(fragment.scrollView, safeScrollView);
    }
}
