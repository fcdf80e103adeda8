package jp.selrerex.android.renew.localfiles.base.view;

import android.view.View;

/**
 * Row actions of a local file list. item is the one bound to the row that was touched.
 */
public interface LocalFileView<T> {
    void onItemClick(View v, T item, int position);

    void onItemLongClick(View v, T item, int position);
}
