/*
 * Dialog button handler that cancels the dialog and then ends the call through the shared
 * CallManager.
 */
package jp.selrerex.businesschat.webrtc;

import android.content.DialogInterface;

class CallManagerCancelAndDisconnectListener implements DialogInterface.OnClickListener {
	final CallManager manager;

	CallManagerCancelAndDisconnectListener(CallManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		manager.disconnect();
	}

}
