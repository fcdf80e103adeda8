package jp.selrerex.android.ui.view.browser;

/**
 * WebView の読み込み完了後に実行するアクション.
 */
abstract class BrowserAction {
	/**
	 * Receives the ManagedWebViewInfo whose page has finished loading.
	 */
	abstract void invoke(ManagedWebViewInfo info);
}
