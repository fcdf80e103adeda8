/*
 * Static helpers for a browser view. One helper cancels the shared pending title connection under
 * the class lock. One drops WebView titles that merely repeat the URL. Two split a URL string into
 * its scheme-host-port prefix and the rest.
 */
package jp.selrerex.android.ui.view.browser;

import java.net.HttpURLConnection;

/**
 * ブラウザのタイトル表示とURLの分解
 */
public class BrowserTitles {

    /** タイトル取得中の接続 */
    private static HttpURLConnection sConnection;

    private BrowserTitles() {
    }

    /**
     * タイトル取得中の接続を切断する
     */
    public static synchronized void cancelConnection() {
        if (sConnection != null) {
            sConnection.disconnect();
            sConnection = null;
        }
    }

    /**
     * WebViewから通知されたタイトルのうち、ページのタイトルでないもの(URLそのもの)を除く
     *
     * @return ページのタイトル / タイトルでない場合は空文字
     */
    public static String ignoreTitleFromWebView(String title, String url) {
        if (title == null) {
            return "";
        }
        if (url != null) {
            String withoutScheme = url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://", "");
            if (title.equals(url) || title.equals(withoutScheme)) {
                return "";
            }
        }
        return title;
    }

    /**
     * URLのスキーム・ホスト・ポート部分(「scheme://host:port」)を取得する
     *
     * @return スキーム・ホスト部分 / URLでない場合は空文字
     */
    public static String getHost(String url) {
        if (url == null) {
            return "";
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return "";
        }
        int end = url.indexOf('/', start + 3);
        return (end < 0) ? url : url.substring(0, end);
    }

    /**
     * URLのホストより後ろ(パス・クエリ)を取得する
     *
     * @return パス部分(「/」から) / 無い場合は空文字
     */
    public static String getPath(String url) {
        if (url == null) {
            return "";
        }
        int start = url.indexOf("://");
        int end = url.indexOf('/', (start < 0) ? 0 : start + 3);
        return (end < 0) ? "" : url.substring(end);
    }
}
