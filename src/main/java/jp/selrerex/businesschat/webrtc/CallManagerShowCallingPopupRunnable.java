/*
 * Runnable that shows the calling popup again through CallingPopupManager.
 */
package jp.selrerex.businesschat.webrtc;

class CallManagerShowCallingPopupRunnable implements Runnable {
	final CallManager manager;

	CallManagerShowCallingPopupRunnable(CallManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		CallingPopupManager callingPopupManager = CallingPopupManager.INSTANCE;
		callingPopupManager.showPopupCall();
	}

}
