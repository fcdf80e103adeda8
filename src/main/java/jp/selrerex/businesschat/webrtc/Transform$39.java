package jp.selrerex.businesschat.webrtc;

import android.content.DialogInterface;

class Transform$39 implements DialogInterface.OnDismissListener {
	final CallManager manager;

	Transform$39(CallManager manager) {
		super();
		this.manager = manager;
	}

	/**
	 * Dismissing this dialog has no effect on call state.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
	}

}
