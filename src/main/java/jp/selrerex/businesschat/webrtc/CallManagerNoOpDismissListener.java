/*
 * Dismiss listener that takes no action when a dialog closes.
 */
package jp.selrerex.businesschat.webrtc;

import android.content.DialogInterface;

class CallManagerNoOpDismissListener implements DialogInterface.OnDismissListener {
	final CallManager manager;

	CallManagerNoOpDismissListener(CallManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

}
