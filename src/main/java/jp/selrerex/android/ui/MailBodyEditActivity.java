package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.ParamKey;

/**
 * Body editor of the mail edit screen: a multi-line TextBoxModalActivity on the body key. The text
 * comes back under "Result-String". The spell-checking state is the one the caller passes.
 */
public class MailBodyEditActivity extends TextBoxModalActivity {

	public static final String SPELL_CHECKING_KEY = "SpellChecking";
	public static final String EDIT_CONTENT_VALUE_KEY = MailSubjEditActivity.EDIT_CONTENT_VALUE_KEY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		intent.putExtra(TITLE_KEY, getString(StringRes2.MailEdit_Body));
		intent.putExtra(PROPERTY_KEY, ParamKey.body);
		intent.putExtra(TEXT_AREA_KEY, TEXT_AREA_MODE);
		intent.putExtra(INITIAL_VALUE_KEY, intent.getStringExtra(EDIT_CONTENT_VALUE_KEY));
		super.onCreate(savedInstanceState);
	}

	@Override
	protected boolean isSpellChecking() {
		return getIntent().getBooleanExtra(SPELL_CHECKING_KEY, super.isSpellChecking());
	}
}
