/*
 * When the address count is valid, opens the text entry screen for a Bcc address, and the answer
 * comes back to the activity under request code 300; otherwise it shows the address size alert.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.res.StringRes2;

class MailEditActivityBccTextBoxClickListener implements android.view.View.OnClickListener {

	MailEditActivityBccTextBoxClickListener(MailEditActivity activity) {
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
			Intent i = new Intent(activity, TextBoxModalActivity.class);
			i.putExtra("TitleLabel", activity
					.getString(StringRes2.MailEdit_BccLabel));
			i.putExtra("PropertyType", ParamKey.bcc);
			// The box always opens empty, unlike the subject box, which is seeded with the current
			// subject.
			i.putExtra("InitialValue", "");
			activity.startActivityForResult(i, 300);
			return;
		}
	}

	final MailEditActivity activity;
}
