package jp.selrerex.businesschat.webrtc;

import android.util.Log;

class Transform$30 implements Runnable {
	final Transform manager;

	Transform$30(Transform manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		Log.d("CallManager", "release pending call 1");
		// Deferred task that releases the pending call.
		manager.releasePendingCall();
	}

}
