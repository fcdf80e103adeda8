package jp.selrerex.android.renew.task.base.listener;

import android.view.View;

/**
 * Row callbacks. item is the one bound to the row that was touched.
 */
public interface ItemClickListener<T> {
    void onItemClick(View view, T item, int position);

    void onItemLongClick(View view, T item, int position);
}
