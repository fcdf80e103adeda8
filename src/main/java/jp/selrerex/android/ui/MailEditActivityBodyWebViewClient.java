/*
 * Web view client for the mail body: it sets the body's bottom margin once a page finishes
 * loading.
 */
package jp.selrerex.android.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MailEditActivityBodyWebViewClient extends WebViewClient {

	MailEditActivityBodyWebViewClient(MailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.mBodyView.setMarginBottom();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}

	final MailEditActivity activity;
}
