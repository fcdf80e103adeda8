package jp.selrerex.businesschat;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ChatWebViewClient extends WebViewClient {

    final DemoUserActivity activity;

    ChatWebViewClient(DemoUserActivity parentActivity) {
        super();
        this.activity = parentActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        this.activity.mLoading.setVisibility(View.GONE);
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        this.activity.mLoading.setVisibility(View.VISIBLE);
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true stops the WebView from loading the custom-scheme URL; finishing the
        // activity is the only action taken.
        if (url.startsWith("spikaent://")) {
            this.activity.finish();
            return true;
        }

        return super.shouldOverrideUrlLoading(webView, url);
    }
}
