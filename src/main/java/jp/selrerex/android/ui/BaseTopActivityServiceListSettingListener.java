/*
 * Opens ServiceListActivity when its action fires, expecting a result under request code 20 so the
 * activity is called back when the user returns.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.view.ActionListener;

class BaseTopActivityServiceListSettingListener implements ActionListener {
		final BaseTopActivity activity;

		BaseTopActivityServiceListSettingListener(BaseTopActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onActionFired() {
			final Intent intent = new Intent(activity, ServiceListActivity.class);
			activity.startActivityForResult(intent, 20);
		}
	}
