/*
 * On yes, sends the user to the system screen that grants this app permission to draw over other
 * apps; no does nothing.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.net.Uri;

class BaseTopActivityOverlayPermissionListener implements YesNoListener {
	final BaseTopActivity activity;
    BaseTopActivityOverlayPermissionListener(BaseTopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performNo() {
		// DO NOTHING
		return;
	}
	@Override
	public void performYes() {
		// The package: URI points the settings screen at this app's own entry, and request code
		// 1013 marks the result when the user comes back.
		final Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
        		Uri.parse("package:" + activity.getPackageName()));
		
		activity.startActivityForResult(intent, 1013);
	}
}
