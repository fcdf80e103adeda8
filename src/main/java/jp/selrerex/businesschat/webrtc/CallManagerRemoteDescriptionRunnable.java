/*
 * Runnable that applies the remote session description to the peer connection and, on the
 * answering side, starts creating the answer.
 */
package jp.selrerex.businesschat.webrtc;

import org.webrtc.SessionDescription;

import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.businesschat.utils.NameUtils;

class CallManagerRemoteDescriptionRunnable implements Runnable {
	final CallManager manager;
	final SessionDescription sdp;

	CallManagerRemoteDescriptionRunnable(CallManager manager, SessionDescription sdp) {
		this.manager = manager;
		this.sdp = sdp;
	}

	@Override
	public void run() {
		// A remote description that arrives before the client exists is logged and dropped.
		if (manager.peerConnectionClient == null) {
			PerfTimer.warm("%s", "CallManager Received remote SDP for non-initilized peer connection.");
			return;
		}
		manager.logAndToast("Received remote " + sdp.type + " ...");
		// Used as the label when no active user is set.
		String userName = "user";
		if (manager.activeUser != null) {
			userName = NameUtils.concatDisplayName(manager.activeUser.getFirstName(), " ", manager.activeUser.getLastName());
		}
		if (manager.onUpdateCallViewListener != null) {
			manager.onUpdateCallViewListener.onNewConnectStatus(userName + " responded.", false, 0);
		}
		manager.peerConnectionClient.setRemoteDescription(sdp);
		// signalingParameters must already be set, because it is read without a check; only the
		// non-initiator creates an answer after taking the offer.
		if (!manager.signalingParameters.initiator) {
			if (manager.onUpdateCallViewListener != null) {
				manager.onUpdateCallViewListener.onNewConnectStatus("Waiting for " + userName, false, 0);
			}
			manager.peerConnectionClient.createAnswer();
		}
	}

}
