/*
 * Runnable that passes room signalling parameters to CallManager.onConnectedToRoomInternal when
 * the manager is answering a call.
 */
package jp.selrerex.businesschat.webrtc;

import android.app.Activity;

class CallManagerConnectedToRoomRunnable implements Runnable {
	final CallManager manager;
	final Activity currentActivity;
	final SignalingParameters params;

	CallManagerConnectedToRoomRunnable(CallManager manager, Activity activity, SignalingParameters params) {
		this.manager = manager;
		this.currentActivity = activity;
		this.params = params;
	}

	@Override
	public void run() {
		// For any other calling type, such as OFFER or NONE, the parameters are dropped.
		if (SignalingStep.ANSWER == manager.callingType) {
			manager.onConnectedToRoomInternal(currentActivity, params);
		}
	}

}
