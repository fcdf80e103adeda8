/*
 * Row view holder for a member list: ButterKnife binds the avatar image and name text views from
 * the row layout at construction, and fillData later copies a member's user name into the name
 * text view.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.R;
import jp.selrerex.common.data.calendar.GroupMember;

public class CalendarMemberListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_avatar)
    ImageView tvAvatar;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    private GroupMember scheduleGroupMember;

    public CalendarMemberListViewHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * A null member is still stored, but the name text is then left as it was.
     */
    public void fillData(final GroupMember schedulesGroup) {
        scheduleGroupMember = schedulesGroup;
        if (schedulesGroup != null) {
            tvGroupName.setText(scheduleGroupMember.getUserName());

        }
    }

}
