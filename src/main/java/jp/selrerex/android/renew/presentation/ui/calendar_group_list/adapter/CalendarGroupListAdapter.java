/*
 * Feeds a RecyclerView a list of schedule groups, one row per group, after the first entry of each
 * refresh is dropped. refreshData fills the adapter's own list and triggers a full redraw.
 * onCreateViewHolder inflates and scales each row. onBindViewHolder hands the group and the shared
 * click listener to the holder, so a listener set here reaches each row on its next bind.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.core.base.listener.OnItemClickListener;
import jp.selrerex.android.renew.core.base.util.GalahoViewUtil;
import jp.selrerex.android.renew.presentation.utils.AppConfig;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.common.data.calendar.ScheduleGroup;

public class CalendarGroupListAdapter
        extends RecyclerView.Adapter<CalendarGroupListViewHolder>{

    /**
     * Passed to a holder each time that holder is bound, so a new listener reaches a row only when
     * the row is bound again.
     */
    private OnItemClickListener<ScheduleGroup> onRecyclerViewItemClick;

    /**
     * Owned by the adapter: refreshData copies the caller's entries into it and never keeps the
     * caller's list itself.
     */
    private List<ScheduleGroup> scheduleGroups = new ArrayList<>();
    private FontScale mScaleLevel;

    public CalendarGroupListAdapter(FontScale scaleLevel) {
        this.mScaleLevel = scaleLevel;
    }

    @Override
    public CalendarGroupListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v1 = LayoutInflater.from(parent.getContext()).inflate(
                CalendarGroupListViewHolder.LAYOUT_ID_LIST, parent, false);
        if (AppConfig.getInstance().isGalaho()) {
            GalahoViewUtil.setViewEnableForGalaho(v1);
        }
        // The cast needs the row layout's root to be a ViewGroup, and text is scaled with the
        // level fixed in the constructor.
        ScalableViewUtil.setTextSizeForTextView((ViewGroup)v1, mScaleLevel);
        return new CalendarGroupListViewHolder(v1);
    }

    private void bindItemView(CalendarGroupListViewHolder holder, ScheduleGroup mMailFolder) {
        holder.fillData(mMailFolder);
        holder.setOnRecyclerViewItemClick(onRecyclerViewItemClick);
    }

    @Override
    public int getItemCount() {
        return scheduleGroups == null ? 0 : scheduleGroups.size();
    }


    public void setOnRecyclerViewItemClick(OnItemClickListener<ScheduleGroup> onRecyclerViewItemClick) {
        this.onRecyclerViewItemClick = onRecyclerViewItemClick;
    }

    @Override
    public void onBindViewHolder(CalendarGroupListViewHolder holder, int position) {
            // position indexes the trimmed list, so position 0 shows the second group the caller
            // passed to refreshData.
            bindItemView(holder, scheduleGroups.get(position));
    }

    /**
     * The argument must not be null, since ArrayList.addAll throws on null. Each call replaces
     * the entries: [A, B, C] gives [B, C]. When the argument is empty, nothing
     * is removed.
     */
    public void refreshData(List<ScheduleGroup> scheduleGroups) {
        this.scheduleGroups.clear();
        this.scheduleGroups.addAll(scheduleGroups);
//      drop the first entry
        if (this.scheduleGroups.size() > 0) {
            this.scheduleGroups.remove(0);
        }
        notifyDataSetChanged();
    }
}
