package jp.selrerex.android.ui.view.logout;

/**
 * ログアウトリスナインタフェース定義
 */
public interface LogoutSessionListener {
    /**
     *  処理終了後に呼び出される
     */
    public void onLogoutSessionEnd(boolean result);
}
