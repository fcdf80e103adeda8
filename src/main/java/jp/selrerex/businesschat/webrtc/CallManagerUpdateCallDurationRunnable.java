/*
 * Self-rescheduling runnable that adds one second to the call duration each time it runs.
 */
package jp.selrerex.businesschat.webrtc;

class CallManagerUpdateCallDurationRunnable implements Runnable {
	final CallManager manager;

	CallManagerUpdateCallDurationRunnable(CallManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// Removing pending posts before reposting keeps a single tick queued; after five ticks,
		// duration is 5000 ms.
		manager.handler.removeCallbacks(manager.updateCallDurationRunnable);
		manager.duration += 1_000L;
		manager.handler.postDelayed(manager.updateCallDurationRunnable, 1_000L);
	}

}
