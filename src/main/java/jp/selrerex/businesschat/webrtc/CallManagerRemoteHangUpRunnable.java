/*
 * Runnable run when the remote side hangs up: it logs the event and ends the call.
 */
package jp.selrerex.businesschat.webrtc;

class CallManagerRemoteHangUpRunnable implements Runnable {
	final CallManager manager;

	CallManagerRemoteHangUpRunnable(CallManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.logAndToast("Remote end hung up; dropping PeerConnection");
		manager.disconnect();
	}

}
