/*
 * Runnable that relays a locally gathered ICE candidate through the signalling client.
 */
package jp.selrerex.businesschat.webrtc;

import org.webrtc.IceCandidate;

class CallManagerLocalIceCandidateRunnable implements Runnable {
	final CallManager manager;
	final IceCandidate candidate;

	CallManagerLocalIceCandidateRunnable(CallManager manager, IceCandidate candidate) {
		this.manager = manager;
		this.candidate = candidate;
	}

	@Override
	public void run() {
		// Candidates produced while no signalling client exists are dropped.
		if (manager.appRtcClient == null) {
			return;
		}
		manager.appRtcClient.sendLocalIceCandidate(candidate);
	}

}
