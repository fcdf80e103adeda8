/*
 * Reads the old-login switch from a string resource and treats it as on only for "true", ignoring
 * case and surrounding spaces; any other text gives false.
 */
package jp.selrerex.android.ui.util;

import android.app.Application;

import jp.selrerex.android.res.StringRes2;

/**
 * ログインの設定値を取得するクラス
 */
public class LoginConfig {

    /**
     * 以前のログイン方式を使うようにするかの可否を返す
     *
     * @param application application
     * @return 利用可否
     */
    public static boolean isOldLoginMethodEnabled(Application application) {
        String str = application.getResources().getString(StringRes2.oldLoginMethodEnabled);
        return toBoolean(str, false);
    }

    private static boolean toBoolean(String str, boolean defaultBool) {
        // A null resource string falls back to defaultBool.
        if (str == null) {
            return defaultBool;
        }
        return str.trim().toLowerCase().equals("true");
    }
}
