/*
 * Runnable that makes sure the manager has a peer connection client and finishes a room connection
 * that arrived before the client existed.
 */
package jp.selrerex.businesschat.webrtc;

import android.app.Activity;

import jp.selrerex.android.ui.util.PerfTimer;

class CallManagerCreatePeerConnectionClientRunnable implements Runnable {
	final CallManager manager;
	final Activity currentActivity;

	CallManagerCreatePeerConnectionClientRunnable(CallManager manager, Activity activity) {
		this.manager = manager;
		this.currentActivity = activity;
	}

	@Override
	public void run() {
		// The client is created at most once and kept on the manager, so later runs reuse it and
		// skip factory creation.
		if (manager.peerConnectionClient == null) {
			manager.peerConnectionClient = PeerConnectionClient.getInstance();
			manager.peerConnectionClient.createPeerConnectionFactory(currentActivity.getApplicationContext(), manager.peerConnectionParameters, manager);
		}
		// Room parameters already stored on the manager are replayed here so that the deferred
		// room connection step completes.
		if (manager.signalingParameters != null) {
			PerfTimer.warm("%s", "CallManager EGL context is ready after room connection.");
			manager.onConnectedToRoomInternal(currentActivity, manager.signalingParameters);
		}
	}

}
