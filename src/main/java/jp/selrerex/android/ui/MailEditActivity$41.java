package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

class MailEditActivity$41 implements ActionListener {

	MailEditActivity$41(MailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		// Saves the mail through doSaveMail, passing false.
		activity.doSaveMail(false);
	}

	final MailEditActivity activity;
}
