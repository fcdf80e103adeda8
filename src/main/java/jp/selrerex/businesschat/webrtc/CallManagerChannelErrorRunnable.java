/*
 * Runnable that ends the call and shows the given error description, guarded by the manager's
 * isError flag.
 */
package jp.selrerex.businesschat.webrtc;

class CallManagerChannelErrorRunnable implements Runnable {
	final CallManager manager;
	final String description;

	CallManagerChannelErrorRunnable(CallManager manager, String description) {
		this.manager = manager;
		this.description = description;
	}

	@Override
	public void run() {
		// While isError stays set, any later error returns here, so a second error message is not
		// shown.
		if (manager.isError) {
			return;
		}
		manager.isError = true;
		manager.disconnectWithErrorMessage(description);
	}

}
