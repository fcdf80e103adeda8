/*
 * Tapping here only moves focus to the body view and dismisses the soft keyboard tied to the body
 * button.
 */
package jp.selrerex.android.ui;

import android.view.View;

class MailEditActivityBodyFocusClickListener implements android.view.View.OnClickListener {

	MailEditActivityBodyFocusClickListener(MailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.mBodyView.requestFocus();
		activity.dismissInputMethodKey(activity.mBodyBtn);
	}

	final MailEditActivity activity;
}
