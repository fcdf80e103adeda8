/*
 * Turns HTML mode off once the dialog is confirmed: the quote section view is set to GONE, so it
 * takes no layout space, and the presenter's HTML mode is set to false.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.content.DialogInterface;
import android.view.View;

class MailCompositionFragmentHtmlModeOffClickListener implements DialogInterface.OnClickListener {

    final MailCompositionFragment fragment;

    MailCompositionFragmentHtmlModeOffClickListener(MailCompositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.rvQuoteSection.setVisibility(View.GONE);
        fragment.compositionPresenter.setHtmlMode(false);
    }
}
