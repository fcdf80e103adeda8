/*
 * Exposes sendHtml to page JavaScript as a JavascriptInterface method, and sendHtml passes the
 * string it receives unchanged to the activity's handleMobileConnectError.
 */
package jp.selrerex.android.ui.view.browser;

import android.webkit.JavascriptInterface;

import jp.selrerex.android.ui.TimerBaseActivity;

class JsErrorBridge {
	final WebViewManager webViewManager;
	private final TimerBaseActivity activity;

	JsErrorBridge(WebViewManager webViewManager, TimerBaseActivity context) {
		this.webViewManager = webViewManager;
		this.activity = context;
	}

	@JavascriptInterface
	public void sendHtml(final String arg) {
		activity.handleMobileConnectError(arg);
	}
}
