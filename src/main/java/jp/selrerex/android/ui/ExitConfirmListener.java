/*
 * Exit confirmation: Yes logs, finishes the activity and then calls its resetProxy, while No
 * leaves everything as it is.
 */
package jp.selrerex.android.ui;

import android.util.Log;

class ExitConfirmListener implements YesNoListener {

	final WebBrowserActivity activity;

	ExitConfirmListener(WebBrowserActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public void performYes() {
		Log.v(WebBrowserActivity.LOGTAG, "onBackActionFired");
		activity.finish();
		activity.resetProxy();
	}

	@Override
	public void performNo() {
		// 何もしない
	}

}
