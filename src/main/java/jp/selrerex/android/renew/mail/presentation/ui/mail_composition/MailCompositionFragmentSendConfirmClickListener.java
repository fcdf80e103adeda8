/*
 * Sends the mail after the send confirmation dialog is accepted.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.content.DialogInterface;
import android.view.View;

class MailCompositionFragmentSendConfirmClickListener implements DialogInterface.OnClickListener {

    final MailCompositionFragment fragment;

    MailCompositionFragmentSendConfirmClickListener(MailCompositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // While the quote WebView is showing, the quote is fetched through doGetHtmlContent
        // instead of sending straight away; otherwise the mail is sent directly.
        if (fragment.wvQuote.getVisibility() == View.VISIBLE) {
            fragment.doGetHtmlContent();
        } else {
            fragment.doSendMail(true, false);
        }
    }
}
