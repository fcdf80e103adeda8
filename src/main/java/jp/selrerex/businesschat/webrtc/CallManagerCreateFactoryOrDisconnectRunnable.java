/*
 * Runnable that looks at the manager's current calling type and either builds the peer connection
 * factory or ends the call.
 */
package jp.selrerex.businesschat.webrtc;

class CallManagerCreateFactoryOrDisconnectRunnable implements Runnable {
	final CallManager manager;

	CallManagerCreateFactoryOrDisconnectRunnable(CallManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// A calling type outside these three cases does nothing.
		switch (manager.callingType) {
		case OFFER:
		case ANSWER:
			manager.createPeerConnectionFactory();
			break;
		case NONE:
			manager.disconnect();
			break;
		}
	}

}
