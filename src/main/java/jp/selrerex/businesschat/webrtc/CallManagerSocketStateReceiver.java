/*
 * Broadcast receiver that maps the socket state extra to a connected or disconnected notification
 * on the manager.
 */
package jp.selrerex.businesschat.webrtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CallManagerSocketStateReceiver extends BroadcastReceiver {
	final CallManager manager;

	CallManagerSocketStateReceiver(CallManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra gives -1; only 1 (Constants.SOCKET_CONNECTED) counts as connected, so
		// -1, 0 and any other value report a disconnect.
		int state = intent.getIntExtra("SOCKET_STATE", -1);
		if (state == 1) {
			manager.notifySocketConnected();
		} else {
			manager.notifySocketDisconnected();
		}
	}

}
