package jp.selrerex.businesschat.webrtc;

import android.util.Log;

class Transform$30 implements Runnable {
	final CallManager manager;

	Transform$30(CallManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		Log.d("CallManager", "release pending call 1");
		// Deferred task that releases the pending call.
		manager.releasePendingCall();
	}

}
