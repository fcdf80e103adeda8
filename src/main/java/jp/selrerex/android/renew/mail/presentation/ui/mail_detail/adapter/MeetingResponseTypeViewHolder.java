/*
 * Holds one row whose root view is itself the TextView, along with the adapter that created it.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class MeetingResponseTypeViewHolder extends RecyclerView.ViewHolder {
    TextView tvDisplay;
    final MeetingResponseTypeAdapter adapter;

    public MeetingResponseTypeViewHolder(MeetingResponseTypeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The cast fails with ClassCastException if the inflated root is not a TextView.
        tvDisplay = (TextView) itemView;
    }
}
