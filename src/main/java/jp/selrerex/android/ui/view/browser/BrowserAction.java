package jp.selrerex.android.ui.view.browser;

/**
 * WebView の読み込み完了後に実行するアクション.
 */
abstract class BrowserAction {
	/**
	 * Receives the WebViewInfo2 whose page has finished loading.
	 */
	abstract void invoke(WebViewInfo2 info);
}
