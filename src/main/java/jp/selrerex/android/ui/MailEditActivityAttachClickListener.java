/*
 * Handles a tap on the attach control by either showing an alert when the attachment count is not
 * valid or opening the attachment source selector.
 */
package jp.selrerex.android.ui;

import android.view.View;

class MailEditActivityAttachClickListener implements android.view.View.OnClickListener {

	MailEditActivityAttachClickListener(MailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.isValidAttachCount() == false) {
			activity.showAttachCountAlert();
			return;
		} else {
			// Focus moves to the body and the keyboard is dismissed before the action sheet opens.
			activity.mBodyView.requestFocus();
			activity.dismissInputMethodKey(activity.mBodyBtn);
			activity.prepareAttachSelectorActionSheet();
			return;
		}
	}

	final MailEditActivity activity;
}
