package jp.selrerex.businesschat.webrtc;

/**
 * Task that shows the calling popup held by the shared CallingPopupManager.
 */
class Transform$3 implements Runnable {
	final Transform manager;

	Transform$3(Transform manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		CallingPopupManager callingPopupManager = CallingPopupManager.INSTANCE;
		callingPopupManager.showPopupCall();
	}

}
