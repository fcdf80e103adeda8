/*
 * Ends the call for the given activity when a dialog is dismissed, so closing that dialog in any
 * way runs CallManager.callEnded.
 */
package jp.selrerex.businesschat.webrtc;

import android.app.Activity;
import android.content.DialogInterface;

class CallManagerCallEndedDismissListener implements DialogInterface.OnDismissListener {
	final CallManager manager;
	final Activity activity;

	CallManagerCallEndedDismissListener(CallManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		manager.callEnded(activity);
	}

}
