/*
 * Action listener that starts an attachment download in the activity for the message id and file
 * name given at construction.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

class DownloadAttachListener implements ActionListener {

	final WebBrowserActivity activity;
	final String messageId;
	final String fileName;

	DownloadAttachListener(WebBrowserActivity activity, String messageId, String fileName) {
		this.activity = activity;
		this.messageId = messageId;
		this.fileName = fileName;
	}

	@Override
	public void onActionFired() {
		activity.startDownloadAttach(messageId, fileName);
	}

}
