/*
 * Yes/no handler holding a CallManager and an Activity; answering yes hands that activity to the
 * manager's onPerformYesOpenRecord.
 */
package jp.selrerex.businesschat.webrtc;

import android.app.Activity;

import jp.selrerex.android.ui.YesNoListener;

class CallManagerUnavailableVoiceMessageListener implements YesNoListener {
	final CallManager manager;
	/**
	 * Fixed when the listener is built, so the yes answer uses this activity even if the user has
	 * moved to another screen since.
	 */
	final Activity activity;

	CallManagerUnavailableVoiceMessageListener(CallManager manager, Activity activity) {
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
