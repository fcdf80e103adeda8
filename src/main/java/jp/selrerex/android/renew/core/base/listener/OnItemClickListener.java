package jp.selrerex.android.renew.core.base.listener;

import android.view.View;

/**
 * Click on one item of a list.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, T item);
}
