/*
 * Toolbar save action tied to one mail edit activity; firing it hands the whole save to that
 * activity.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

class MailEditActivitySaveAction implements ActionListener {

	MailEditActivitySaveAction(MailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		// Saves the mail through doSaveMail, passing false.
		activity.doSaveMail(false);
	}

	final MailEditActivity activity;
}
