/*
 * Holds one group row: it binds the avatar and name views, shows the group's name, and reports
 * clicks on the whole row together with the group last passed to fillData. The adapter sets the
 * listener on each bind, and a click before any listener is set does nothing.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.LayoutResourceIds;
import jp.selrerex.android.renew.core.base.listener.OnItemClickListener;
import jp.selrerex.common.data.calendar.ScheduleGroup;

public class CalendarGroupListViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener{
    public static int LAYOUT_ID_LIST = LayoutResourceIds.view_group_item;
    public static int LAYOUT_ID_GRID = LayoutResourceIds.view_groupview_item;
    private OnItemClickListener<ScheduleGroup> onRecyclerViewItemClick;

    @BindView(IdRes.iv_avatar) ImageView tvAvatar;
    @BindView(IdRes.tv_group_name) TextView tvGroupName;

    private ScheduleGroup scheduleGroup;

    public CalendarGroupListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The holder itself is the row's click handler, so onClick fires for a tap anywhere on the
        // item view.
        itemView.setOnClickListener(this);
    }

    public void fillData(ScheduleGroup scheduleGroup) {
        this.scheduleGroup = scheduleGroup;
        // A null group is still stored, so a later click reports null, and the name view keeps
        // whatever text it held before.
        if(scheduleGroup!=null) {
            tvGroupName.setText(scheduleGroup.getName());
        }
    }

    @Override
    public void onClick(View view) {
        if (onRecyclerViewItemClick != null) {
            onRecyclerViewItemClick.onItemClick(view, scheduleGroup);
        }
    }

    public void setOnRecyclerViewItemClick(OnItemClickListener<ScheduleGroup> onRecyclerViewItemClick) {
        this.onRecyclerViewItemClick = onRecyclerViewItemClick;
    }


}
