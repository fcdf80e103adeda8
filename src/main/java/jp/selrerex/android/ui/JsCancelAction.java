/*
 * Alert callback that cancels the held JavaScript dialog result, reporting the dialog to the page
 * as dismissed.
 */
package jp.selrerex.android.ui;

import android.webkit.JsResult;

class JsCancelAction implements AlertCallback {

	final WebBrowserActivity activity;
	final JsResult jsResult;

	JsCancelAction(WebBrowserActivity activity, JsResult jsResult) {
		this.activity = activity;
		this.jsResult = jsResult;
	}

	@Override
	public void perform() {
		jsResult.cancel();
	}

}
