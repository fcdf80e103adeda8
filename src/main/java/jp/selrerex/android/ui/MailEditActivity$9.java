package jp.selrerex.android.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MailEditActivity$9 extends WebViewClient {

	MailEditActivity$9(MailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The bottom margin is set after each page load.
		activity.mBodyView.setMarginBottom();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true stops the WebView loading any clicked link.
		return true;
	}

	final MailEditActivity activity;
}
