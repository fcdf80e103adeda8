/*
 * Runnable for a change of the call audio state; it only writes a debug line and leaves the
 * manager unchanged.
 */
package jp.selrerex.businesschat.webrtc;

import jp.selrerex.android.ui.util.PerfTimer;

class CallManagerAudioStateChangeRunnable implements Runnable {
	final CallManager manager;

	CallManagerAudioStateChangeRunnable(CallManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		PerfTimer.debug("%s", "AppRTCAudioManager state is changed");
	}

}
