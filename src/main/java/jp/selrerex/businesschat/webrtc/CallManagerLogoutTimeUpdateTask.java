/*
 * Timer task that refreshes the application's logout timer, so that an ongoing call keeps the
 * session active.
 */
package jp.selrerex.businesschat.webrtc;

import android.content.Context;

import java.util.TimerTask;

import jp.selrerex.android.ui.SelrerexApplication;

class CallManagerLogoutTimeUpdateTask extends TimerTask {
	final CallManager manager;
	final Context context;

	CallManagerLogoutTimeUpdateTask(CallManager manager, Context context) {
		super();
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void run() {
		// The cast assumes the application context is a SelrerexApplication.
		SelrerexApplication app = (SelrerexApplication) context.getApplicationContext();
		// A TimerTask runs on the Timer's own thread, not the main thread.
		app.updateLogoutTimer();
	}

}
