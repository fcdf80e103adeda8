/*
 * Routes a click into the address selector flow, giving the presenter the fragment's service list
 * and the service for the target provider number.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.view.View;

/**
 * Marks field code 101 as current, then prepares the address selector sheet for it.
 */
class MailCompositionFragmentCcAddressBookClickListener implements View.OnClickListener {

    final MailCompositionFragment fragment;

    MailCompositionFragmentCcAddressBookClickListener(MailCompositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The field code is stored on the fragment first, so the presenter call below is passed
        // that same value.
        fragment.currentField = 101;
        // getMailActivity() must not be null here, since its result is dereferenced directly for
        // the service list.
        fragment.compositionPresenter.prepareAddressSelectorActionSheet(fragment.currentField, fragment.getMailActivity().getServiceList(), fragment.getServiceItem(fragment.compositionPresenter.getTargetProviderNo()));
    }
}
