/*
 * Shows a mail body passed in the intent inside a WebView, supplying BaseLinkifyViewActivity with
 * the web view, layout and body text it asks for.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;
import android.webkit.WebView;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.util.PerfTimer;

public class LinkifyTextViewActivity extends BaseLinkifyViewActivity {
    public static final String PROVIDERNO_KEY = "ProviderNo";
    public static final String BODY_KEY = "Mail_Body";

    @Override
    protected WebView getWebView() {
        return (WebView) findViewById(IdRes.LinkyfyTextView_Body);
    }

    @Override
    protected int getContentViewId() {
        return LayoutIds.linkytextview;
    }

    @Override
    protected String getBody() {
        String body;
        // getStringExtra returns null when the intent has no Mail_Body extra.
        body = getIntent().getStringExtra(BODY_KEY);
        return body;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long start = PerfTimer.start();
        super.onCreate(savedInstanceState);
        PerfTimer.end(start);
    }
}
