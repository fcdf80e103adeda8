/*
 * Binds a list of agenda events to RecyclerView rows, one row per event. setAgendaItemEvents
 * replaces the whole list and redraws every row, and each bind hands the holder the event's
 * schedule data, its day index and the current click listener.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.LayoutResourceIds;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.holder.AgendaEventViewHolder;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemEvent;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;

public class AgendaEventAdapter extends RecyclerView.Adapter<AgendaEventViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount is 0 until setAgendaItemEvents is called.
     */
    private List<AgendaItemEvent> agendaItemEvents = new ArrayList<>();
    private AgendaItemClickListener onRecyclerViewItemClick;
    private FontScale mScaleLevel;

    public AgendaEventAdapter(Context context, FontScale scaleLevel) {
        inflater = LayoutInflater.from(context);
        mScaleLevel = scaleLevel;
    }

    @Override
    public int getItemCount() {
        return agendaItemEvents.size();
    }

    @Override
    public void onBindViewHolder(AgendaEventViewHolder holder, int position) {
        holder.fillData(agendaItemEvents.get(position).schedulesData, agendaItemEvents.get(position).indexOfDay);
        // The listener is reattached on every bind, so a listener set after rows exist reaches
        // them only as they rebind; setOnRecyclerViewItemClick does not trigger a refresh itself.
        holder.setOnItemClick(onRecyclerViewItemClick);
    }

    @Override
    public AgendaEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(LayoutResourceIds.view_agenda_item_event, parent, false);
        // Text sizes are scaled to mScaleLevel once, when the row view is created, and recycled
        // views keep that size.
        ScalableViewUtil.setTextSizeForTextView((ViewGroup) itemView, mScaleLevel);
        return new AgendaEventViewHolder(itemView);
    }

    public void setAgendaItemEvents(List<AgendaItemEvent> agendaItemEvents) {
        // The caller's list itself is kept, not a copy, so later changes to it show up only after
        // another notify.
        this.agendaItemEvents = agendaItemEvents;
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClick(AgendaItemClickListener onRecyclerViewItemClick) {
        this.onRecyclerViewItemClick = onRecyclerViewItemClick;
    }
}
