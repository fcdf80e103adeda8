/*
 * A WebView for a message body that runs JavaScript, hands every link navigation to a callback
 * instead of following it, and caps its own height unless expanded. setInterface supplies the
 * callback, and setExpanded lifts the cap that onMeasure applies. getContentHeight reports the
 * scroll range in pixels and keeps the last value in rawContentHeight.
 */
package jp.selrerex.msteam.presentation.ui.custom.messageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.selrerex.resources.DimenResources;

public class MessageWebView extends WebView {
    /**
     * Receives link clicks. It may be null, in which case links are simply swallowed.
     */
    MessageWebViewCallback iMessageWebView;
    private boolean expanded;
    public int rawContentHeight = 0;

    public MessageWebView(Context context) {
        super(context);
        initDefaultSetting();
    }

    public MessageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultSetting();
    }

    public MessageWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultSetting();
    }

    public MessageWebView(Context context, AttributeSet attrs,
                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDefaultSetting();
    }

    /**
     * Replaces WebView's content height with computeVerticalScrollRange; each call also updates
     * rawContentHeight.
     */
    @Override
    public int getContentHeight() {
        int raw = super.computeVerticalScrollRange();
        rawContentHeight = raw;
        return rawContentHeight;
    }

    public void load(String data) {
        loadUrl(data);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initDefaultSetting() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setWebChromeClient(new WebChromeClient());
        webSettings.setAppCacheEnabled(false);
        webSettings.setUseWideViewPort(true);


        // Both overloads return true, so the WebView never navigates on its own. The request-based
        // overload runs on Lollipop and later, and the string overload runs on older releases.
        setWebViewClient(new WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView wv, WebResourceRequest request) {
                if (iMessageWebView != null)
                    iMessageWebView.clickLinkInWebView(request.getUrl().toString());
                return true;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String href) {
                if (iMessageWebView != null)
                    iMessageWebView.clickLinkInWebView(href);
                return true;
            }

        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The dimension is converted to pixels and truncated by the cast.
        final int hDesired = (int) getContext().getResources().getDimension(DimenResources.max_height_web_view);
        // height is capped at max_height_web_view unless expanded
        if (!expanded) {
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

            // With a 300px cap: AT_MOST 500 becomes AT_MOST 300, UNSPECIFIED becomes AT_MOST 300,
            // and EXACTLY 200 stays EXACTLY 200. A smaller offered size always wins.
            switch (heightMode) {
                case View.MeasureSpec.AT_MOST:
                    int minHeight = Math.min(heightSize, hDesired);
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(minHeight, View.MeasureSpec.AT_MOST);
                    break;
                case View.MeasureSpec.UNSPECIFIED:
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(hDesired, View.MeasureSpec.AT_MOST);
                    break;
                case View.MeasureSpec.EXACTLY:
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.min(heightSize, hDesired), View.MeasureSpec.EXACTLY);
                    break;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Takes effect on the next measure pass; no layout request is made here.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setInterface(MessageWebViewCallback webViewCallback) {
        iMessageWebView = webViewCallback;
    }
}
