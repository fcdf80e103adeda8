package jp.selrerex.businesschat.webrtc;

import android.app.Activity;

import jp.selrerex.android.ui.YesNoListener;

class Transform$38 implements YesNoListener {
	final CallManager manager;
	final Activity activity;

	Transform$38(CallManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	/**
	 * Declining does nothing; only yes calls onPerformYesOpenRecord with the captured activity.
	 */
	@Override
	public void performNo() {
	}

	@Override
	public void performYes() {
		manager.onPerformYesOpenRecord(activity);
	}

}
