/*
 * Broadcast receiver that forwards socket events to the manager only while a user is logged in.
 */
package jp.selrerex.businesschat.webrtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.businesschat.BusinessChatManager;

class CallManagerLoggedInSocketActionReceiver extends BroadcastReceiver {
	final CallManager manager;

	CallManagerLoggedInSocketActionReceiver(CallManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The cast needs the receiving context to be the SelrerexApplication; nothing is handled
		// before its Spika manager exists.
		if (((SelrerexApplication) context).getSpikaManager() == null) return;
		if (intent != null) {
			if (!BusinessChatManager.INSTANCE.isLoggedIn()) {
				return;
			}
			manager.onSocketEventHandle(intent);
		}
	}
}
