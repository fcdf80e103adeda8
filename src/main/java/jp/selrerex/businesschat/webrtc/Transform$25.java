package jp.selrerex.businesschat.webrtc;

class Transform$25 implements Runnable {
	final CallManager manager;

	Transform$25(CallManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.logAndToast("ICE connected");
		if (manager.onUpdateCallViewListener != null) {
			manager.onUpdateCallViewListener.onNewConnectStatus("Connected", true, 600);
		}
		// iceConnected is set before callConnected and also gates stats delivery to the view.
		manager.iceConnected = true;
		manager.callConnected();
	}

}
