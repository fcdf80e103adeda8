package jp.selrerex.android.ui.view;

/**
 * ページチェンジ用のリスナです。
 *
 */
public interface PageChangeListener {

    /**
     * ページが変更されたときに呼び出されます。
     * 
     * @param page
     *            変更後のページ
     */
    void onChanged(int page);
}
