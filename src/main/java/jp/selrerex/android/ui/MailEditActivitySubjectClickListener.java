/*
 * Opens the text entry screen to edit the subject after moving focus to the body and dismissing
 * the keyboard; the result returns under request code 20.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.res.StringRes2;

class MailEditActivitySubjectClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View view) {
		activity.mBodyView.requestFocus();
		activity.dismissInputMethodKey(activity.mBodyBtn);
		Intent i = new Intent(activity, TextBoxModalActivity.class);
		String title = activity
				.getString(StringRes2.MailEdit_SubjectLabel);
		// The current subject text is passed as the initial value, so the box opens already filled
		// in.
		String subject = activity.mSubjectBtn.getText().toString();
		i.putExtra("TitleLabel", title);
		i.putExtra("PropertyType", ParamKey.subject);
		i.putExtra("InitialValue", subject);
		activity.startActivityForResult(i, 20);
	}

	MailEditActivitySubjectClickListener(MailEditActivity activity) {
		this.activity = activity;
	}

	final MailEditActivity activity;
}
