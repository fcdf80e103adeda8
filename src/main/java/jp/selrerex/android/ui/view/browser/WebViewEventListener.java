/*
 * Callback for title and load-progress updates of a WebView identified by a string id.
 */
package jp.selrerex.android.ui.view.browser;

/**
 * WebViewのタイトル及び読み込み進捗の通知を受けるリスナー
 */
public interface WebViewEventListener {
    void onReceivedTitle(String id, String title);
    void onProgressChanged(String id, int progress);
}
