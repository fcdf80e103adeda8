package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;

import jp.selrerex.android.ui.util.ParamKey;

/**
 * Editor of one To, CC or BCC row of the mail edit screen. The caption is a string resource id, the
 * type the ParamKey of the list. The edited address comes back under "Result-String"; the caller
 * deletes the row when it is empty.
 */
public class MailAddressEditActivity extends TextBoxModalActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		intent.putExtra(TITLE_KEY, getString(intent.getIntExtra(ParamKey.caption_key, 0)));
		intent.putExtra(PROPERTY_KEY, intent.getSerializableExtra(ParamKey.type_key));
		intent.putExtra(INITIAL_VALUE_KEY, intent.getStringExtra(ParamKey.value_key));
		super.onCreate(savedInstanceState);
	}
}
