package jp.selrerex.businesschat.webrtc;

/**
 * Task that shows the calling popup held by the shared CallingPopupManager.
 */
class Transform$3 implements Runnable {
	final CallManager manager;

	Transform$3(CallManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		CallingPopupManager callingPopupManager = CallingPopupManager.INSTANCE;
		callingPopupManager.showPopupCall();
	}

}
