/*
 * Opens the application-setting screen when its action fires. The activity class to start comes
 * from the application's screen dispatcher, and the launch expects a result under request code
 * 3001.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.view.ActionListener;

class BaseTopActivityAppSettingListener implements ActionListener {
		final BaseTopActivity activity;

		BaseTopActivityAppSettingListener(BaseTopActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onActionFired() {
			// ApplicationSetting呼び出し
			final Intent intent = new Intent(activity,
					activity.mApplication.dispatchActivity(ActivityScreen.APPLICATION_SETTING_ACTIVITY));
			activity.startActivityForResult(intent,
					3001);
		}
	}
