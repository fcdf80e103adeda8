/*
 * Broadcast receiver that tells the manager whether a network is available, but only for a
 * logged-in session.
 */
package jp.selrerex.businesschat.webrtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.businesschat.BusinessChatManager;

class CallManagerInternetChangeReceiver extends BroadcastReceiver {
	final CallManager manager;

	CallManagerInternetChangeReceiver(CallManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The cast needs the receiving context to be the SelrerexApplication; until its Spika
		// manager exists, broadcasts are ignored.
		if (((SelrerexApplication) context).getSpikaManager() == null) return;
		if (intent != null) {
			// Null intents and logged-out sessions are ignored; otherwise haveNetwork supplies the
			// current availability.
			if (!BusinessChatManager.INSTANCE.isLoggedIn()) {
				return;
			}
			manager.onInternetStateChanged(manager.haveNetwork(context));
		}
	}

}
