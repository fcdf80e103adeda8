package jp.selrerex.android.ui.mail;

import android.view.ViewGroup;

/**
 * Row callbacks. onUpload receives the row's display container and its list position.
 */
public interface ListButtonListener {

    /**
     * スワイプ中ならばtrue
     * 
     * @param position
     * @return
     */
    public boolean isSwiping(int position);

    /**
     * アップロード
     * 
     * @param vg
     * @param position
     */
    public void onUpload(ViewGroup vg, int position);
}
