/*
 * On tap, moves focus to the body, dismisses the keyboard, then shows the dialog asking to confirm
 * the Bcc setting.
 */
package jp.selrerex.android.ui;

import android.view.View;

class MailEditActivityBccConfirmClickListener implements android.view.View.OnClickListener {

	MailEditActivityBccConfirmClickListener(MailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.mBodyView.requestFocus();
		activity.dismissInputMethodKey(activity.mBodyBtn);
		activity.showConfirmBccDialog();
	}

	final MailEditActivity activity;
}
