/*
 * On yes, opens the PIN code screen in mode 2 through the PINCODE_MODE extra; no leaves things as
 * they are.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

class BaseTopActivityPincodeUpdateListener implements YesNoListener {
	final BaseTopActivity activity;
	BaseTopActivityPincodeUpdateListener(BaseTopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performNo() {
		// DO NOTHING.
		return;
	}

	@Override
	public void performYes() {
		final Intent intent = new Intent(activity, PincodeActivity.class);
		intent.putExtra("PINCODE_MODE", 2);
		activity.startActivity(intent);
	}
}
