/*
 * Broadcast receiver that passes socket events to the manager once the application's Spika manager
 * exists.
 */
package jp.selrerex.businesschat.webrtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.PerfTimer;

class CallManagerSocketActionReceiver extends BroadcastReceiver {
	final CallManager manager;

	CallManagerSocketActionReceiver(CallManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		PerfTimer.debug("%s", " socketActionReceiver onReceive");
		// Unlike the logged-in receiver, this one forwards events without checking the login
		// state; a null intent is ignored.
		if (((SelrerexApplication) context).getSpikaManager() != null) {
			if (intent == null) {
				return;
			}
			manager.onSocketEventHandle(intent);
		}
	}

}
