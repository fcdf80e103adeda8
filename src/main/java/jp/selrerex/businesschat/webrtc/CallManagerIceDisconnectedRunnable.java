/*
 * Runnable run when ICE drops: it logs, clears iceConnected so stats stop being forwarded, and
 * ends the call for the given activity.
 */
package jp.selrerex.businesschat.webrtc;

import android.app.Activity;

class CallManagerIceDisconnectedRunnable implements Runnable {
	final CallManager manager;
	final Activity currentActivity;

	CallManagerIceDisconnectedRunnable(CallManager manager, Activity activity) {
		this.manager = manager;
		this.currentActivity = activity;
	}

	@Override
	public void run() {
		manager.logAndToast("ICE disconnected");
		manager.iceConnected = false;
		manager.callEnded(currentActivity);
	}

}
