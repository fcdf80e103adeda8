/*
 * Service connection that records whether the socket service is bound and hands its binder to the
 * manager.
 */
package jp.selrerex.businesschat.webrtc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import jp.selrerex.android.ui.util.PerfTimer;

class CallManagerSocketServiceConnection implements ServiceConnection {
	final CallManager manager;

	CallManagerSocketServiceConnection(CallManager manager) {
		this.manager = manager;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder binder) {
		PerfTimer.debug("%s", "bound SocketService");
		// isBound is set before onBoundSocketService, so code run by that call already sees the
		// service as bound.
		manager.isBound = true;
		manager.onBoundSocketService(binder);
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		PerfTimer.debug("%s", " onServiceDisconnected");
		manager.isBound = false;
		// An unexpected disconnect triggers an immediate attempt to rebind.
		manager.bindSocketService();
	}
}
