/*
 * Send action that shows a yes/no dialog with the send confirmation title and message, so nothing
 * is sent until the user answers.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.view.ToolbarActionListener;

class MailEditActivitySendAction implements ToolbarActionListener {

	MailEditActivitySendAction(MailEditActivity activity) {
		this.activity = activity;
	}

	/**
	 * Asks for confirmation before sending; the send itself runs in
	 * MailEditActivitySendConfirmListener.performYes.
	 */
	@Override
	public void onActionFired() {
		String title = activity
				.getString(StringRes2.MailEdit_DialogTitle_SendMailConfirm);
		String message = activity
				.getString(StringRes2.MailEdit_DialogMessage_SendMailConfirm);
		// The listener holds this action rather than the activity and reaches the activity through
		// its field when Yes is chosen.
		YesNoListener yl = new MailEditActivitySendConfirmListener(this);
		activity.showYesNoDialog(title, message, yl);
	}

	final MailEditActivity activity;
}
