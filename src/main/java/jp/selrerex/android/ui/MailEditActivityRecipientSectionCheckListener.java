/*
 * Passes each checked-state change of the recipient section toggle straight to the activity's
 * changeEditRecipientSectionStatus.
 */
package jp.selrerex.android.ui;

import android.widget.CompoundButton;

class MailEditActivityRecipientSectionCheckListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	MailEditActivityRecipientSectionCheckListener(MailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.changeEditRecipientSectionStatus(isChecked);
	}

	final MailEditActivity activity;
}
