package jp.selrerex.android.ui.view.callback;

/**
 * ログイン処理の終了を受け取るリスナ
 */
public interface LoginSessionListener {
    /**
     * 処理終了後に呼び出される
     *
     * @param result ログインできた場合true
     */
    void onLoginSessionEnd(boolean result);
}
