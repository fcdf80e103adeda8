package jp.selrerex.businesschat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;

/**
 * Web page for signing up as a demo user, given by the extra "url". The page closes the screen by
 * opening a "spikaent://" address.
 */
public class DemoUserActivity extends BaseActivity {

    /** Shown while a page loads. */
    View mLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_demo_sign_up);

        mLoading = findViewById(IdRes.loadingLayout);
        WebView webView = (WebView) findViewById(IdRes.webViewInformation);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ChatWebViewClient(this));

        findViewById(IdRes.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
