/*
 * Runnable that, when run, passes its stored WebView to the activity's clearViewInternal.
 */
package jp.selrerex.android.ui;

import android.webkit.WebView;

class ClearViewTask implements Runnable {

	final WebBrowserActivity activity;
	final WebView webview;

	ClearViewTask(WebBrowserActivity activity, WebView webview) {
		this.activity = activity;
		this.webview = webview;
	}

	@Override
	public void run() {
		activity.clearViewInternal(webview);
	}

}
