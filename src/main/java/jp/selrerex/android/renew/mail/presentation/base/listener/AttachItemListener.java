package jp.selrerex.android.renew.mail.presentation.base.listener;

import android.view.View;

/**
 * Tap and long tap on a row of a mail or attachment list, with the row's item and adapter position.
 */
public interface AttachItemListener<T> {
    void onItemClick(View v, T item, int position);

    void onItemLongClick(View v, T item, int position);
}
