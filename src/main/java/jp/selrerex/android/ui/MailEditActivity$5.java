package jp.selrerex.android.ui;

import android.view.View;

class MailEditActivity$5 implements android.view.View.OnClickListener {

	MailEditActivity$5(MailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Focus moves to the body and the keyboard hides before the Bcc confirmation.
		activity.mBodyView.requestFocus();
		activity.dismissInputMethodKey(activity.mBodyBtn);
		activity.showConfirmBccDialog();
	}

	final MailEditActivity activity;
}
