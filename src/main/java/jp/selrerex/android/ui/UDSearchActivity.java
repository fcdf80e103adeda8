package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;

/**
 * Global address search opened from the mail edit screen. It is the global address list of the
 * sender's account; the chosen address comes back under "SelectedMailAddress".
 */
public class UDSearchActivity extends GAddressListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		intent.putExtra(PROVIDER_NO_KEY, intent.getIntExtra(MailEditActivity.PROVIDER_NO_KEY, -1));
		super.onCreate(savedInstanceState);
	}
}
