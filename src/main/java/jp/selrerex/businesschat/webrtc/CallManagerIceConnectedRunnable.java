/*
 * Runnable run when ICE connects: it logs, shows a "Connected" status, marks the link up and
 * starts the manager's connected handling.
 */
package jp.selrerex.businesschat.webrtc;

class CallManagerIceConnectedRunnable implements Runnable {
	final CallManager manager;

	CallManagerIceConnectedRunnable(CallManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.logAndToast("ICE connected");
		if (manager.onUpdateCallViewListener != null) {
			manager.onUpdateCallViewListener.onNewConnectStatus("Connected", true, 600);
		}
		// The stats runnable forwards reports only while this flag is true.
		manager.iceConnected = true;
		manager.callConnected();
	}

}
