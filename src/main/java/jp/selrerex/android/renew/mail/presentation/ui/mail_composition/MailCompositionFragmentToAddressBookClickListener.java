/*
 * Click handler that records the current field on the fragment, then asks the fragment's presenter
 * to prepare the address selector sheet.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.view.View;

/**
 * Marks field code 100 as current, then prepares the address selector sheet for it.
 */
class MailCompositionFragmentToAddressBookClickListener implements View.OnClickListener {

    final MailCompositionFragment fragment;

    MailCompositionFragmentToAddressBookClickListener(MailCompositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Set before the call because the presenter is handed currentField as read back from the
        // fragment.
        fragment.currentField = 100;
        // The service item is found from the presenter's target provider number and passed with
        // the activity's full service list.
        fragment.compositionPresenter.prepareAddressSelectorActionSheet(fragment.currentField, fragment.getMailActivity().getServiceList(), fragment.getServiceItem(fragment.compositionPresenter.getTargetProviderNo()));
    }
}
