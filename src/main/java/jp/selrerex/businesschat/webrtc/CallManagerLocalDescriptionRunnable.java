/*
 * Runnable that sends the locally created session description over the signalling client, as an
 * offer or an answer depending on the role.
 */
package jp.selrerex.businesschat.webrtc;

import org.webrtc.SessionDescription;

import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.businesschat.utils.NameUtils;

class CallManagerLocalDescriptionRunnable implements Runnable {
	final CallManager manager;
	final SessionDescription sdp;

	CallManagerLocalDescriptionRunnable(CallManager manager, SessionDescription sdp) {
		this.manager = manager;
		this.sdp = sdp;
	}

	@Override
	public void run() {
		// Without a signalling client there is nowhere to send the description, so the status text
		// is left unchanged too.
		if (manager.appRtcClient == null) {
			return;
		}
		// Used as the label when no active user is set.
		String userName = "user";
		if (manager.activeUser != null) {
			userName = NameUtils.concatDisplayName(manager.activeUser.getFirstName(), " ", manager.activeUser.getLastName());
		}
		if (manager.onUpdateCallViewListener != null) {
			manager.onUpdateCallViewListener.onNewConnectStatus("Waiting for " + userName, false, 0);
		}
		// signalingParameters is read without a null check, so it must be set before this runs;
		// the initiator sends an offer, the other side an answer.
		if (manager.signalingParameters.initiator) {
			PerfTimer.debug("%s", "sendOfferSdp");
			manager.appRtcClient.sendOfferSdp(sdp);
		} else {
			PerfTimer.debug("%s", "sendAnswerSdp");
			manager.appRtcClient.sendAnswerSdp(sdp);
		}
	}

}
