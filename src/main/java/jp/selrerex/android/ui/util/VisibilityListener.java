package jp.selrerex.android.ui.util;

/**
 * 表示状態／非表示状態の変更を捕捉する I/F
 */
public interface VisibilityListener {
    /**
     * 表示状態／非表示状態に変更された場合に呼ばれるメソッド
     *
     * @param visible
     */
    void onVisibilityChanged(boolean visible);
}
