package jp.selrerex.android.ui;

import android.widget.CompoundButton;

class MailEditActivity$4 implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	MailEditActivity$4(MailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		// Enables or disables the recipient editing section to follow the checkbox state.
		activity.changeEditRecipientSectionStatus(flag);
	}

	final MailEditActivity activity;
}
