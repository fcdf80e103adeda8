/*
 * Receives window-level events from a WebViewHost, each tagged with the host and the WebView's id.
 * onCreateWindow returns the WebView to use for the new window.
 */
package jp.selrerex.android.ui.view.browser;

import android.webkit.WebView;

/**
 * WebView操作の通知を受けるリスナー
 */
public interface WebViewWindowListener {
    void onReceivedTitle(WebViewHost host, String webViewId, final String title);
    void onProgressChanged(WebViewHost host, String webViewId, final int progress);
    void onSessionTimeout(WebViewHost host, String webViewId);
    WebView onCreateWindow(
            WebViewHost host, final String webViewId,
            final boolean isDialog, final boolean isUserGesture, final boolean synchronous);
    void onCloseWindow(WebViewHost host, final String webViewId);
}
