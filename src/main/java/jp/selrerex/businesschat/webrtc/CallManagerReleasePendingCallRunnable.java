/*
 * Runnable that writes a debug log line, then has the CallManager release its pending call when
 * posted.
 */
package jp.selrerex.businesschat.webrtc;

import android.util.Log;

class CallManagerReleasePendingCallRunnable implements Runnable {
	final CallManager manager;

	CallManagerReleasePendingCallRunnable(CallManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		Log.d("CallManager", "release pending call 1");
		// Deferred task that releases the pending call.
		manager.releasePendingCall();
	}

}
