/*
 * Runnable for peer connection errors: it ends the call and shows the description, once while
 * isError stays set.
 */
package jp.selrerex.businesschat.webrtc;

class CallManagerPeerConnectionErrorRunnable implements Runnable {
	final CallManager manager;
	final String description;

	CallManagerPeerConnectionErrorRunnable(CallManager manager, String description) {
		this.manager = manager;
		this.description = description;
	}

	@Override
	public void run() {
		// A second error arriving after the first returns here.
		if (manager.isError) {
			return;
		}
		manager.isError = true;
		manager.disconnectWithErrorMessage(description);
	}

}
