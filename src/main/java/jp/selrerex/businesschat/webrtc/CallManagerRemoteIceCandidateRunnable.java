/*
 * Runnable that adds a remote ICE candidate to the peer connection client.
 */
package jp.selrerex.businesschat.webrtc;

import org.webrtc.IceCandidate;

import jp.selrerex.android.ui.util.PerfTimer;

class CallManagerRemoteIceCandidateRunnable implements Runnable {
	final CallManager manager;
	final IceCandidate candidate;

	CallManagerRemoteIceCandidateRunnable(CallManager manager, IceCandidate candidate) {
		this.manager = manager;
		this.candidate = candidate;
	}

	@Override
	public void run() {
		// A candidate that arrives before the client exists is logged and discarded, so it is not
		// replayed later.
		if (manager.peerConnectionClient == null) {
			PerfTimer.warm("%s", "CallManager Received ICE candidate for non-initilized peer connection.");
			return;
		}
		manager.peerConnectionClient.addRemoteIceCandidate(candidate);
	}

}
