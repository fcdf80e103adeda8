/*
 * Action listener that holds a message id, conversion quality and file name from construction and
 * passes all three unchanged to the activity's startConvertToPdf when fired.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

class ConvertToPdfAction implements ActionListener {

	final WebBrowserActivity activity;
	final String messageId;
	final int convertQuality;
	final String fileName;

	ConvertToPdfAction(WebBrowserActivity activity, String messageId, int convertQuality, String fileName) {
		this.activity = activity;
		this.messageId = messageId;
		this.convertQuality = convertQuality;
		this.fileName = fileName;
	}

	@Override
	public void onActionFired() {
		activity.startConvertToPdf(messageId, convertQuality, fileName);
	}

}
