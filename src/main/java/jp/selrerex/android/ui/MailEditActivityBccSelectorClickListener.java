/*
 * Opens the address selector for Bcc, or shows an alert instead when the address count is not
 * valid.
 */
package jp.selrerex.android.ui;

import android.view.View;

class MailEditActivityBccSelectorClickListener implements android.view.View.OnClickListener {

	MailEditActivityBccSelectorClickListener(MailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.isValidAddrSize() == false) {
			activity.showAddrSizeAlert();
			return;
		} else {
			activity.mBodyView.requestFocus();
			activity.dismissInputMethodKey(activity.mBodyBtn);
			// 300 is the same request code the Bcc text box click uses.
			activity.prepareAddressSelectorActionSheet(300);
			return;
		}
	}

	final MailEditActivity activity;
}
