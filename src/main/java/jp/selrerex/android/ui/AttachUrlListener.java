/*
 * Forwards each attach callback's URL straight to the browser activity's doAttachUrl.
 */
package jp.selrerex.android.ui;

import jp.co.allatro.android.localproxyservice.AttachListener;

class AttachUrlListener implements AttachListener {

	final WebBrowserActivity activity;

	AttachUrlListener(WebBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void attach(String url) {
		activity.doAttachUrl(url);
	}

}
