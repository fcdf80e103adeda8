/*
 * Lets script in a WebView page close the browser: the page calls closeBrowser on this object,
 * which runs the Runnable the caller supplied. callCloseBrowserIfExists works in the other
 * direction and asks the loaded page to call its own close function, if it defines one.
 */
package jp.selrerex.android.ui.async;

import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * WebViewのJSからブラウザを閉じる処理を呼び出すためのブリッジ
 */
public class BrowserCloseBridge {
    /** JSの関数名 */
    private static final String JS_FUNC_CLOSE_BROWSER = "mcnclosebrowser";

    /** JSのインターフェース名 */
    public static final String JS_INTERFACE_NAME = "mococallback";

    /** ブラウザを閉じる時に実行される処理 */
    @NonNull
    private final Runnable closeBrowser;

    /**
     * インスタンス生成
     *
     * @param closeBrowser
     *            ブラウザを閉じる時に実行される処理
     */
    public BrowserCloseBridge(@NonNull Runnable closeBrowser) {
        this.closeBrowser = closeBrowser;
    }

    /**
     * ページにJSの関数が存在する場合に呼び出す
     *
     * @param browser
     *            ブラウザ
     */
    public static void callCloseBrowserIfExists(WebView browser) {
        // The script checks that the function exists before calling it and swallows any error it
        // throws. void(0) stops the javascript: URL's result from replacing the page content.
        String action = "javascript:if("+JS_FUNC_CLOSE_BROWSER+")try{"+JS_FUNC_CLOSE_BROWSER+"()}catch(e){};void(0)";
        browser.loadUrl(action);
    }

    /**
     * ブラウザを閉じる
     */
    @JavascriptInterface
    public void closeBrowser() {
        // Only methods marked @JavascriptInterface can be called from page script. The call
        // arrives on the WebView's bridge thread, not the UI thread, and the stored action runs
        // there.
        closeBrowser.run();
    }
}
