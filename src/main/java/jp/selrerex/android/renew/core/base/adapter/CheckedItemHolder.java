/*
 * Holds the checked text view of one list row and the adapter that built it.
 */
package jp.selrerex.android.renew.core.base.adapter;

import android.widget.CheckedTextView;

class CheckedItemHolder {
    CheckedTextView checkedTextView;

    final SelectableListAdapter adapter;

    CheckedItemHolder(SelectableListAdapter adapter) {
        this.adapter = adapter;
    }
}
