/*
 * Handles the answer to an app-update prompt. Both answers store the dialog's option flag under
 * ApkUpdateDisable in the activity's preferences. A yes answer then opens the application-setting
 * screen, with an extra asking it to run the update.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;

class BaseTopActivityApkUpdateCallback implements YesNoCallback {
	final BaseTopActivity activity;

	BaseTopActivityApkUpdateCallback(BaseTopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performNo(boolean options) {
		SharedPreferences.Editor apsref = activity.mAppPrefs.edit();
		apsref.putBoolean("ApkUpdateDisable", options);
		apsref.commit();
	}

	@Override
	public void performYes(boolean options) {
		// ApplicationSetting呼び出し
		SharedPreferences.Editor apsref = activity.mAppPrefs.edit();
		apsref.putBoolean("ApkUpdateDisable", options);
		// commit writes synchronously, so the flag is saved before the settings screen is
		// launched.
		apsref.commit();

		Intent intent = new Intent(activity,
				activity.mApplication.dispatchActivity(ActivityScreen.APPLICATION_SETTING_ACTIVITY));
		intent.putExtra("CallForUpdateApk", true);
		// Request code 3001 matches the code used when settings are opened from the menu action.
		activity.startActivityForResult(intent,
				3001);
	}
}
