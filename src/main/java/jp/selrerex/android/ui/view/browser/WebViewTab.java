/*
 * Represents one browser tab: a main WebView, an optional sub WebView shown in front of it, a
 * parent tab link, and a chrome client. Closing goes through the owning WebBrowserActivity, which
 * removes views, switches the current tab and rebuilds the content. Each closed WebView is then
 * stripped of its clients and destroyed, either at once or after a 3-second delay.
 */
package jp.selrerex.android.ui.view.browser;

import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import jp.selrerex.android.ui.WebBrowserActivity;

/**
 * ブラウザの WebViewタブの構造を示すクラス.
 *
 */
public class WebViewTab {
	private final String LOGTAG = "browser";

	/** 親タブ. */
	private WebViewTab parentWevViewTab = null;
	/** メインとなる WebView. NULL の可能性もある */
	private WebView mainWebView = null;
	/** サブとなる WebView. 存在しない場合もある. */
	private WebView subWebView = null;
	/** Webview の chrome client. */
	private BrowserChromeClient webChromeClientMain = null;

	private WebBrowserActivity _activity = null;

	public WebViewTab(WebBrowserActivity activity){
		super();
		_activity = activity;
	}
	public WebViewTab(WebBrowserActivity activity, WebView mainWebView){
		super();
		this.mainWebView = mainWebView;
		_activity = activity;
	}

	/**
	 * WebViewを破棄する
	 * @param view
	 */
	private void postWebviewDestroy(final WebView view){
		// The view is cleared and its WebChromeClient and WebViewClient are detached before
		// destroy, so the old clients receive no callbacks while a delayed destroy is pending.
		view.clearView();
		view.removeAllViews();
		view.freeMemory();
		view.setWebChromeClient(null);
		view.setWebViewClient(null);

		if (_activity.isGalaho()) {
			view.destroy();
		} else {
			// The delayed destroy runs on the Handler of the calling thread's Looper. Any
			// Throwable it raises is only logged.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					Log.v(LOGTAG, "webview.destroy:" + view);
					try {
						view.destroy();
					} catch (Throwable ex) {
						Log.e(LOGTAG, ex.getMessage());
					}
				}
			}, 3000);
		}
	}

	/** subWebView があれば subWebView を, なければ mainWebView を閉じる. */
	public void closeWebView() {
		closeWebView(this.getWebView());
	}

	/** 指定した WebView を閉じる.
	 *  ...subWebView or mainWebView */
	public void closeWebView(WebView webview) {
		Log.w(LOGTAG, "WebViewTab.closeWebView");
		if (subWebView == webview) {
			Log.w(LOGTAG, "subWebView == webview");
			_activity.removeFromMainView(webview);
			// subWebView is set to null before setWebViewTab and setContentView, so getWebView
			// already returns mainWebView when this tab is set on the activity again.
			WebView view = subWebView;
			subWebView = null;
			_activity.setWebViewTab(this);
			_activity.setContentView();
			postWebviewDestroy(view);
		}
		if (mainWebView == webview) {
			Log.w(LOGTAG, "mainWebView == webview");
			// The main WebView of the last remaining tab is never closed. With more than one tab,
			// this tab is removed, the activity switches to its last tab, and then both of this
			// tab's WebViews are destroyed.
			if (_activity.getWebViewTabCount() > 1) {
				_activity.removeFromMainView(webview);
				_activity.removeWebViewTab(this);
				WebViewTab tab = _activity.getLastWebViewTab();
				_activity.setWebViewTab(tab);
				_activity.setContentView();
				closeWebViewTab();
			} else {
				Log.w(LOGTAG, "closeWebView skip.");
			}
		}
	}

	/** WebViewTab そのもの を閉じる.
	 *  持っている WebViewをクローズする. */
	public void closeWebViewTab() {
		if (subWebView != null) {
			Log.v(LOGTAG, "closeWebViewTab:subWebView:" + subWebView);
			subWebView.stopLoading();
			postWebviewDestroy(subWebView);
		}
		if (mainWebView != null) {
			Log.v(LOGTAG, "closeWebViewTab:mainWebView4:" + mainWebView);
			mainWebView.stopLoading();
			postWebviewDestroy(mainWebView);
		}
	}

	public WebView getMainWebView()  {
		return mainWebView;
	}

	public WebViewTab getParentWevViewTab() {
		return parentWevViewTab;
	}

	public WebView getSubWebView() {
		return subWebView;
	}

	public BrowserChromeClient getWebChromeClientMain() {
		return webChromeClientMain;
	}

	/**
	 * Returns the sub WebView while one exists, otherwise the main one. closeWebView() uses this,
	 * so it closes the sub view first.
	 */
	public WebView getWebView() {
		if (subWebView != null) {
			return subWebView;
		} else {
			return mainWebView;
		}
	}

	public void setParentWevViewTab(WebViewTab parentWevViewTab) {
		this.parentWevViewTab = parentWevViewTab;
	}

	public void setSubWebView(WebView subWebView) {
		this.subWebView = subWebView;
	}

	public void setWebChromeClientMain(BrowserChromeClient webChromeClientMain) {
		this.webChromeClientMain = webChromeClientMain;
	}
}
