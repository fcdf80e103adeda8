/*
 * Contract for a service page that owns a pool of WebViews addressed by string ids. It creates and
 * destroys them per provider number and maps between WebView objects and ids. It also keeps home
 * URLs, cookies and connection settings for each provider number. The second group of methods
 * mirrors WebView client and chrome callbacks, so the implementation receives each page event
 * together with the WebView it came from.
 */
package jp.selrerex.android.ui.view.browser;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import jp.selrerex.android.data.file.ConnectionSettings;
import jp.selrerex.android.ui.view.container.ServicePage;

/**
 * WebView操作の通知を受けるリスナー
 */
public interface WebViewHost extends ServicePage {
    WebView getWebView(String id);
    String getWebViewId(WebView webView);
    String getOriginalUserAgent();
    WebViewInfo getWebViewInfo(String mWebViewId);
    String createWebView(int providerNo, String defaultUrl, String additionalUrl);
    boolean setWeakListener(String id, WebViewEventListener listener);
    int getProviderNo(String id);
    ConnectionSettings getConnectInfo(int providerNo);
    void destroyWebView(String id);
    String getHomeCookie(int providerNo);
    String getHomeUrl(int providerNo);
    void setHomeCookie(int providerNo, String urlPart);
    void clearView(WebView webView);
    void loadHomeUrl(String sessionUrl);
    void setAllwebViewUserAgent(String userAgent);

    void onProgressChanged(final WebView webView, final int progress);
    boolean shouldOverrideUrlLoading(final WebView webView, final String url);
    void onPageFinished(final WebView webView, final String url);
    void onPageStarted(final WebView webView, final String url, final Bitmap favicon);
    void onReceivedError(final WebView webView, final int errorCode,
                         final String description, final String failingUrl);
    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
    void onReceivedTitle(final WebView webView, final String title);
    void onLoadResource(final WebView webView, final String url);
    void onScaleChanged(final WebView view, final float oldscale, final float newScale);
    /**
     * Returns the WebView for the new window directly, unlike the chrome client's form that works
     * through a Message.
     */
    WebView onCreateWindow(
            final WebView view,
            final boolean isDialog, final boolean isUserGesture);
    void onCloseWindow(final WebView view);

}
