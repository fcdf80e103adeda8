/*
 * Receives a row's tap or long press with its view, data and adapter position.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail.adapter;

import android.view.View;

public interface AttachItemClickListener<T> {
    void onItemClick(View view, T data, int position);

    void onItemLongClick(View view, T data, int position);
}
