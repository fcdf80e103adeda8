/*
 * Shows a list of MeetingRequest entries as clickable text items in a RecyclerView. Each row is
 * inflated from item_response_action, its background is themed, and it is labeled with the entry's
 * display name. Clicks pass the view and entry to the listener given at construction.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jp.selrerex.android.renew.core.base.listener.OnItemClickListener;
import jp.selrerex.android.renew.mail.MailLayout;
import jp.selrerex.android.renew.mail.composition.MailThemeHelper;
import jp.selrerex.common.data.mail.MeetingRequest;

public class MeetingResponseTypeAdapter extends RecyclerView.Adapter<MeetingResponseTypeViewHolder> {

    /**
     * Stored as passed and read directly by getItemCount and onBindViewHolder, so it must not be
     * null, and later changes show only after the adapter is notified.
     */
    private List<MeetingRequest> meetingResponseTypes;
    private Context mContext;
    OnItemClickListener<MeetingRequest> onRecyclerViewItemClick;

    public MeetingResponseTypeAdapter(Context context, List<MeetingRequest> meetingResponseTypes, OnItemClickListener<MeetingRequest> onItemClickListener) {
        this.meetingResponseTypes = meetingResponseTypes;
        mContext = context;
        onRecyclerViewItemClick = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return meetingResponseTypes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MeetingResponseTypeViewHolder holder, int position) {
        final MeetingRequest meetingResponseType = meetingResponseTypes.get(position);
        Drawable drawableBackground = holder.tvDisplay.getBackground();
        // Themes the existing background drawable in place on every bind, using the view's own
        // context.
        MailThemeHelper.setThemeForRectDrawable(holder.tvDisplay.getContext(), drawableBackground);
        holder.tvDisplay.setText(meetingResponseType.getDisplayName());
        holder.tvDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the entry captured at bind time, so no position lookup happens at click
                // time.
                onRecyclerViewItemClick.onItemClick(v, meetingResponseType);
            }
        });
    }

    @NonNull
    @Override
    public MeetingResponseTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(MailLayout.item_response_action, parent, false);
        return new MeetingResponseTypeViewHolder(this, v);
    }
}
