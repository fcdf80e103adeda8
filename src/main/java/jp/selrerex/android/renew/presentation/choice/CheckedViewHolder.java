/*
 * Holds, for one row, the owning CheckedListAdapter and the CheckedTextView found in that row.
 */
package jp.selrerex.android.renew.presentation.choice;

import android.widget.CheckedTextView;

class CheckedViewHolder {
    final CheckedListAdapter adapter;
    CheckedTextView checkedTextView;

    CheckedViewHolder(CheckedListAdapter adapter) {
        this.adapter = adapter;
    }
}
