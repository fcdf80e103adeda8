package jp.selrerex.businesschat.webrtc;

class Transform$10 implements Runnable {
	final CallManager manager;

	Transform$10(CallManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// OFFER and ANSWER build the peer connection factory; NONE tears down.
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
