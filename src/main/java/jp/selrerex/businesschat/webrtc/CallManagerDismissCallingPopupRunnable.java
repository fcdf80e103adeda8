/*
 * Deferred task that slides the shared calling popup out, then tells
 * IncomingCallOverLockScreenActivity that the call has ended.
 */
package jp.selrerex.businesschat.webrtc;

import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.businesschat.IncomingCallOverLockScreenActivity;

class CallManagerDismissCallingPopupRunnable implements Runnable {
	final CallManager manager;

	CallManagerDismissCallingPopupRunnable(CallManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		PerfTimer.debug("%s", "dismiss popup when CallActivityEnded");
		CallingPopupManager callingPopupManager = CallingPopupManager.INSTANCE;
		// This marks the popup dismissed even when none is shown, so a later showPopupCall won't
		// put it back.
		callingPopupManager.dismissCallingPopup();

		IncomingCallOverLockScreenActivity.onCallEnded();
	}

}
