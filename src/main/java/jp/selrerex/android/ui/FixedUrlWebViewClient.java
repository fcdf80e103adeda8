/*
 * WebViewClient that lets only one exact URL load in the WebView.
 */
package jp.selrerex.android.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FixedUrlWebViewClient extends WebViewClient {
	final String fixedUrl;

	FixedUrlWebViewClient(String fixedUrl) {
		this.fixedUrl = fixedUrl;
	}

	// 固定URL以外のページの読み込みを抑止する
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Exact string match. A null fixedUrl blocks every navigation.
		if (fixedUrl != null && fixedUrl.equals(url)) {
			return false;
		}
		return true;
	}
}
