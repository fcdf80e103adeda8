/*
 * Runnable form of CallManager.callEnded for one activity, for code that expects a Runnable.
 */
package jp.selrerex.businesschat.webrtc;

import android.app.Activity;

class CallManagerCallEndedRunnable implements Runnable {
	final CallManager manager;
	final Activity activity;

	CallManagerCallEndedRunnable(CallManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void run() {
		manager.callEnded(activity);
	}

}
