/*
 * Decides from the application's launch flag whether the app was started from a browser. A flag of
 * 2 means the standard browser and 10 means the secure browser. The top page URL is chosen from
 * these checks.
 */
package jp.selrerex.android.ui.util;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * ブラウザからの起動判定を行う。
 */
public class LaunchUtil {

    /** 標準ブラウザからの起動か？ */
    public static boolean isLaunchFromStandardBrowser(final SelrerexApplication selrerex) {
        return (selrerex.getLaunchFlag() == 2);
    }

    /** セキュアブラウザからの起動か？ */
    public static boolean isLaunchFromScureBrowser(final SelrerexApplication selrerex) {
        return (selrerex.getLaunchFlag() == 10);
    }

    /** ブラウザからの起動か？ */
    public static boolean isLaunchFromBrowser(final SelrerexApplication selrerex) {
        // Any flag value other than 2 or 10 gives false.
        return LaunchUtil.isLaunchFromStandardBrowser(selrerex) || LaunchUtil.isLaunchFromScureBrowser(selrerex);
    }

    /**
     * ブラウザ起動時トップページのURLを返す。<br>
     * ブラウザからの起動でなければ null を返す。
     */
    public static String getMCTopPageUrl(final SelrerexApplication selrerex) {
        // Both browser kinds get the same fixed top page. Any other launch flag leaves the result
        // null.
        String result = null;
        if (LaunchUtil.isLaunchFromStandardBrowser(selrerex)) {
            // 標準ブラウザからの起動。
            result = "http://192.168.0.46/~admin/";
        } else if (LaunchUtil.isLaunchFromScureBrowser(selrerex)) {
            // セキュアブラウザからの起動。
            result = "http://192.168.0.46/~admin/";
        }
        return result;
    }

}
