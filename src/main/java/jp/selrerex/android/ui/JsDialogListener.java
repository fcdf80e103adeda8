/*
 * Yes/no listener that settles a JavaScript dialog: Yes confirms the held result and No cancels
 * it.
 */
package jp.selrerex.android.ui;

import android.webkit.JsResult;

class JsDialogListener implements YesNoListener {

	final WebBrowserActivity activity;
	final JsResult jsResult;

	JsDialogListener(WebBrowserActivity activity, JsResult jsResult) {
		this.activity = activity;
		this.jsResult = jsResult;
	}

	@Override
	public void performNo() {
		jsResult.cancel();
	}

	@Override
	public void performYes() {
		jsResult.confirm();
	}

}
