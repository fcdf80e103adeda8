/*
 * Gives page JavaScript a sendHtml method that hands the received HTML to the browser activity's
 * handleMobileConnectError.
 */
package jp.selrerex.android.ui;

import android.webkit.JavascriptInterface;

class MobileConnectErrorBridge {

	/** 対象の画面 */
	final WebBrowserActivity activity;

	/**
	 * コンストラクタ
	 * 
	 * @param activity 対象の画面
	 */
	MobileConnectErrorBridge(WebBrowserActivity activity) {
		super();
		this.activity = activity;
	}

	// JavaScriptから呼ばれる
	@JavascriptInterface
	public void sendHtml(String html) {
		activity.handleMobileConnectError(html);

	}


}
