/*
 * Holds one row's looked-up views so PhoneListAdapter can reuse them through the row's tag.
 */
package jp.selrerex.android.widget.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolder {
    final PhoneListAdapter adapter;

    RelativeLayout rlParent;
    TextView tvPhoneName, tvPhoneNumber;

    public ViewHolder(PhoneListAdapter adapter) {
        this.adapter = adapter;
    }
}
