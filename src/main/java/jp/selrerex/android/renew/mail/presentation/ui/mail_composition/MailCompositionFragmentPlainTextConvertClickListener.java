/*
 * Dialog button handler that takes the mail being composed out of HTML mode: it rewrites the body
 * through the presenter, hides the quote list and clears the presenter's HTML flag.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.content.DialogInterface;
import android.view.View;

class MailCompositionFragmentPlainTextConvertClickListener implements DialogInterface.OnClickListener {

    final MailCompositionFragment fragment;

    MailCompositionFragmentPlainTextConvertClickListener(MailCompositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.edtMailBody.setText(fragment.compositionPresenter.getTextValue(fragment.edtMailBody.getText().toString(), true));
        fragment.rvQuoteSection.setVisibility(View.GONE);
        fragment.compositionPresenter.setHtmlMode(false);
    }
}
