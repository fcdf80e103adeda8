package jp.selrerex.android.ui;

import android.os.Bundle;

/**
 * Card list opened from the mail edit screen to pick an address. It is the card list in
 * address-select mode, so the chosen address comes back under "MailAddress".
 */
public class CardMenuListActivity extends CardListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("AddressSelect", true);
		super.onCreate(savedInstanceState);
	}
}
