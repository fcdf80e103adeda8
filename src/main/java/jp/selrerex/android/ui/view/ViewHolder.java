/*
 * Caches a phone row's child views, filled by PhoneListAdapter.getView and stored as the row's tag
 * for reuse.
 */
package jp.selrerex.android.ui.view;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolder {
    final PhoneListAdapter adapter;
    TextView tvPhoneNumber;
    TextView tvPhoneName;
    RelativeLayout rlParent;

    public ViewHolder(PhoneListAdapter adapter) {
        this.adapter = adapter;
    }
}
