package jp.selrerex.android.ui.fragment;

/**
 * ダイアログの結果を受け取るコールバック
 *
 * @param <T> 結果を持つダイアログ
 */
public interface DialogResultCallback<T> {
    void callback(T dialog);
}
