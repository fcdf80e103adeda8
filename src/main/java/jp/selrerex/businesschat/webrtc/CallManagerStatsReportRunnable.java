/*
 * Runnable that passes WebRTC stats reports to the call view listener.
 */
package jp.selrerex.businesschat.webrtc;

import org.webrtc.StatsReport;

class CallManagerStatsReportRunnable implements Runnable {
	final CallManager manager;
	final StatsReport[] reports;

	CallManagerStatsReportRunnable(CallManager manager, StatsReport[] reports) {
		this.manager = manager;
		this.reports = reports;
	}

	@Override
	public void run() {
		// Reports are passed on only while ICE is connected and no error has occurred; otherwise,
		// or when the listener or reports are null, they are dropped.
		if (!manager.isError && manager.iceConnected) {
			if (manager.onUpdateCallViewListener != null && reports != null) {
				manager.onUpdateCallViewListener.onStatsReportReceived(reports);
			}
		}
	}

}
