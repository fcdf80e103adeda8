/*
 * Wraps Android's CookieManager and CookieSyncManager for the browser views. Static helpers start
 * or stop syncing, clear every cookie, and let a WebView accept first- and third-party cookies.
 * validatehomecookie copies the current page's cookies to the manager as that provider's home
 * cookie. The instance form sets the cookies for a URL.
 */
package jp.selrerex.android.ui.view.browser;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import jp.selrerex.android.ui.fragment.WebBrowserFragment;

/**
 * ブラウザ(WebView)のクッキー操作
 */
public class BrowserCookieUtil {

	/** クッキーを設定するWebView(プロキシ設定用) */
	private final WebView webView;

	public BrowserCookieUtil(WebView webView) {
		this.webView = webView;
	}

	/**
	 * 指定URLにクッキーを設定する. 「;」区切りの複数のクッキーはそれぞれ設定する.
	 */
	public void setcookie(String url, String cookie) {
		if (url == null || cookie == null) {
			return;
		}
		CookieManager cookieManager = CookieManager.getInstance();
		// Splitting on ';' means "a=1; b=2" is set as "a=1" and then "b=2". Blank pieces, such as
		// the one between ";;", are skipped.
		for (String value : cookie.split(";")) {
			String trimmed = value.trim();
			if (trimmed.length() > 0) {
				cookieManager.setCookie(url, trimmed);
			}
		}
		// flush makes the cookies just set persistent at once.
		cookieManager.flush();
	}

	/**
	 * クッキーの同期を準備する
	 */
	public static void prepare(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().setAcceptCookie(true);
	}

	public static void startSync() {
		CookieSyncManager.getInstance().startSync();
	}

	public static void stopSync() {
		CookieSyncManager.getInstance().stopSync();
	}

	/**
	 * 全てのクッキーを削除する
	 */
	public static void clearAllCookie(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookies(null);
		cookieManager.flush();
	}

	/**
	 * WebViewがクッキーを受け付けるように設定する
	 */
	public static void configureWebView(WebView webView) {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setAcceptThirdPartyCookies(webView, true);
	}

	/**
	 * 表示中のページのクッキーをホームのクッキーとして保存し、セッション情報(ローカルプロキシのCookieヘッダー)に反映する
	 */
	public static void validatehomecookie(WebViewManager manager, ManagedWebViewInfo info, Context context) {
		String url = info.view.getUrl();
		// Nothing is stored when the view has no URL or the URL has no cookies.
		if (url == null) {
			return;
		}
		String cookie = CookieManager.getInstance().getCookie(url);
		if (cookie != null) {
			// The home cookie is saved under the view's provider number before the session info is
			// validated.
			manager.setHomeCookie(info.providerNo, cookie);
			WebBrowserFragment.validateSessionInfo(manager, info, context);
		}
	}
}
