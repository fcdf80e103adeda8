/*
 * Forwards each checked-state change of a compound button to the fragment, inverted, so the
 * fragment's recipient editing status follows the button.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.widget.CompoundButton;

/**
 * The recipient section is editable only while the button is unchecked.
 */
class MailCompositionFragmentRecipientSectionCheckListener implements CompoundButton.OnCheckedChangeListener {

    final MailCompositionFragment fragment;

    MailCompositionFragmentRecipientSectionCheckListener(MailCompositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Example: checking the button calls changeEditRecipientSectionStatus(false).
        fragment.changeEditRecipientSectionStatus(!isChecked);
    }
}
