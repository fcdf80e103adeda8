package jp.selrerex.businesschat.webrtc;

class Transform$10 implements Runnable {
	final Transform manager;

	Transform$10(Transform manager) {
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
