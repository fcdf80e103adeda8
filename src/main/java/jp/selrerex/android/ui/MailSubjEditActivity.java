package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.ParamKey;

/**
 * Subject editor of the mail edit screen. It is a TextBoxModalActivity on the subject key, so the
 * text comes back under "Result-String".
 */
public class MailSubjEditActivity extends TextBoxModalActivity {

	public static final String EDIT_TYPE_KEY = "EditType";
	public static final String EDIT_CONTENT_VALUE_KEY = "EditContentValue";

	public static final int EDIT_TYPE_SUBJ = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The caller's extras are turned into the ones TextBoxModalActivity reads.
		Intent intent = getIntent();
		intent.putExtra(TITLE_KEY, getString(StringRes2.MailEdit_Subject));
		intent.putExtra(PROPERTY_KEY, ParamKey.subject);
		intent.putExtra(INITIAL_VALUE_KEY, intent.getStringExtra(EDIT_CONTENT_VALUE_KEY));
		super.onCreate(savedInstanceState);
	}
}
