/*
 * Action listener that calls the activity's startConvertToJpegOrSvgt with the message id fixed at
 * construction when fired.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

class ConvertToJpegAction implements ActionListener {

	final WebBrowserActivity activity;
	final String messageId;

	ConvertToJpegAction(WebBrowserActivity activity, String messageId) {
		this.activity = activity;
		this.messageId = messageId;
	}

	@Override
	public void onActionFired() {
		activity.startConvertToJpegOrSvgt(messageId);
	}

}
