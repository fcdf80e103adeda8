/*
 * Shows a scrolling agenda of months as one flat RecyclerView list, where each month gives a
 * header row followed by its week rows. The months sit in a group list that starts as 24 months
 * around the initial month and grows in blocks of 12 at either end through append and prepend,
 * which trim the opposite end back to 36 months. getPosition drives that growth to reach a given
 * date. Binding a month header asks the loadEvents hook for that month's events, and bindEvents
 * later stores them and notifies the affected rows; lockBinding suspends both until unlockBinding
 * refreshes every row.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.renew.LayoutResourceIds;
import jp.selrerex.android.renew.core.base.adapter.BaseViewHolder;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.holder.AgendaMonthViewHolder;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.holder.AgendaWeekViewHolder;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.holder.ItemHandleListener;
import jp.selrerex.android.renew.presentation.widget.agendaview.AgendaGroupList;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemEvent;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemModel;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemMonth;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemWeek;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.calendar.ScheduleItem;

import org.joda.time.DateTime;

public class AgendaMonthAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final String STATE_EVENT_GROUPS = "state:eventGroups";
    /**
     * Number of months added by each later append or prepend call.
     */
    private static final int BLOCK_SIZE = 12;
    /**
     * Upper bound on month groups kept after append or prepend; extra months are dropped from the
     * far end.
     */
    private static final int MAX_SIZE = 36;
    /**
     * Also sets the first range: twelve months before initTime through eleven after it.
     */
    private static final int MONTH_OF_YEAR = 12;
    private static final int VIEW_TYPE_MONTH = 0;
    private static final int VIEW_TYPE_WEEK = 1;

    private final LayoutInflater inflater;
    private final FragmentActivity fragmentActivity;
    private AgendaGroupList agendaItemGroupList;
    /**
     * Always the first day of its month (the current month when no time is given), so the first
     * range is counted from a month start.
     */
    private DateTime initTime;
    private ItemHandleListener onItemHandleListener;
    private FontScale mScaleLevel;
    /**
     * While set, loadEvents and bindEvents return at once, so no event loading or event binding
     * happens.
     */
    private boolean lock;
    private AgendaItemClickListener onRecyclerViewItemClick;

    public AgendaMonthAdapter(FragmentActivity context, DateTime time, ItemHandleListener listener, FontScale scaleLevel) {
        agendaItemGroupList = new AgendaGroupList(MONTH_OF_YEAR);
        inflater = LayoutInflater.from(context);
        this.fragmentActivity = context;
        initTime = time == null ? new DateTime().withDayOfMonth(1) : time.withDayOfMonth(1);
        onItemHandleListener = listener;
        mScaleLevel = scaleLevel;
    }

    /**
     * The first call, on an empty list, fills 24 months from initTime minus 12 to initTime plus 11
     * with no insert notification. Later calls add 12 months after the last one and report them as
     * one inserted range at the old end.
     */
    public void append() {
        if (agendaItemGroupList.isEmpty()) {
            for (int i = -MONTH_OF_YEAR; i < MONTH_OF_YEAR; i++) {
                agendaItemGroupList.add(new AgendaItemMonth(CalendarHelper.getInstance().getTimeOfNextMonth(initTime, i)));
            }
        } else {
            int insertCount = 0;
            for (int i = 0; i < BLOCK_SIZE; i++) {
                AgendaItemMonth lastItem = (AgendaItemMonth) agendaItemGroupList.get(agendaItemGroupList.size() - 1);
                lastItem = new AgendaItemMonth(CalendarHelper.getInstance().getTimeOfNextMonth(lastItem.dateTime, 1));
                // Each month occupies itemCount() child rows plus its own header row.
                insertCount += lastItem.itemCount() + 1;
                agendaItemGroupList.add(lastItem);
            }
            // getItemCount already includes the new rows, so subtracting insertCount gives the old
            // end; for example 100 old rows plus 60 new ones gives a range starting at 100.
            notifyItemRangeInserted(getItemCount() - insertCount, insertCount);
            // Example: the first fill of 24 months grows to 36 here and nothing is pruned; the
            // next append reaches 48 and the 12 oldest months go.
            prune(true);
        }
    }

    /**
     * Adds 12 months before the first one, reports them as inserted at position 0, then trims the
     * tail. It reads index 0, so at least one month must already be present.
     */
    public void prepend() {
        int insertCount = 0;
        for (int i = 0; i < BLOCK_SIZE; i++) {
            AgendaItemMonth firstItem = (AgendaItemMonth) agendaItemGroupList.get(0);
            firstItem = new AgendaItemMonth(CalendarHelper.getInstance().getTimeOfPrevMonth(firstItem.dateTime, 1));
            insertCount += firstItem.itemCount() + 1;
            agendaItemGroupList.add(0, firstItem);
        }
        notifyItemRangeInserted(0, insertCount);
        prune(false);
    }

    /**
     * With first true, months are removed from the front; otherwise the month at index 36 is
     * removed again and again, dropping every month past the 36th. Each removal counts the month's
     * header and children, so one notification covers all their rows.
     */
    private void prune(boolean first) {
        int startIndex;
        startIndex = first ? 0 : MAX_SIZE;
        if (agendaItemGroupList.size() <= MAX_SIZE) return;
        int deleteCount = 0;
        while (agendaItemGroupList.size() > MAX_SIZE) {
            deleteCount += agendaItemGroupList.get(startIndex).itemCount() + 1;
            agendaItemGroupList.remove(startIndex);
        }
        // After removal getItemCount() is the new length, which is exactly where the removed tail
        // rows began.
        notifyItemRangeRemoved(first ? 0 : getItemCount(), deleteCount);
    }

    /**
     * Runs when a month header is bound and requests events only for months whose week list is
     * still null, so an already loaded month is not requested again when it rebinds.
     */
    private void loadEvents(int index) {
        if (lock) return;
        AgendaItemMonth item = (AgendaItemMonth) getAdapterItem(index);
        if (item.listWeekOfMonth == null) {
            loadEvents(item.dateTime.getMillis());
        }
    }

    // Hook for subclasses to load the events of the month containing the given time.
    protected void loadEvents(long anyTimeOfMonth) {

    }

    /**
     * Walks the months in order, summing header plus child rows, so the returned integer is the
     * adapter position of the matching month's header. Example: a first month with itemCount 5
     * spans positions 0 to 5, so the second month's header is at 6. Returns null when no month
     * matches.
     */
    private Pair<AgendaItemMonth, Integer> findGroup(DateTime anyTimeOfMonth) {
        int count = 0;
        AgendaItemMonth result;
        for (int i = 0; i < agendaItemGroupList.size(); i++) {
            result = (AgendaItemMonth) agendaItemGroupList.get(i);
            if (CalendarHelper.getInstance().isTheSameMonth(result.dateTime, anyTimeOfMonth)) {
                return Pair.create(result, count);
            }
            count += result.itemCount() + 1;
        }
        return null;
    }

    /**
     * Grows the list by blocks of 12 until the month of time lies between the first and last
     * month, then finds it; it returns (null, -1) when no month matches. Each block may prune the
     * other end, so positions held before this call can shift.
     */
    public Pair<AgendaItemMonth, Integer> getPosition(DateTime time) {
        if (time.withDayOfMonth(1).isBefore(((AgendaItemMonth) agendaItemGroupList.get(0)).dateTime.withDayOfMonth(1))) {
            while (time.withDayOfMonth(1).isBefore(((AgendaItemMonth) agendaItemGroupList.get(0)).dateTime.withDayOfMonth(1))) {
                prepend();
            }
        } else if (time.withDayOfMonth(1).isAfter(((AgendaItemMonth) agendaItemGroupList.get(agendaItemGroupList.size() - 1)).dateTime.withDayOfMonth(1))) {
            while (time.withDayOfMonth(1).isAfter(((AgendaItemMonth) agendaItemGroupList.get(agendaItemGroupList.size() - 1)).dateTime.withDayOfMonth(1))) {
                append();
            }
        }
        Pair<AgendaItemMonth, Integer> result = findGroup(time);
        if (result == null) {
            result = Pair.create(null, -1);
        }
        return result;
    }

    /**
     * Stores items as the events of the month that contains time and refreshes that month's rows.
     * The call is ignored while locked, or when that month is not in the list, for example after
     * pruning.
     */
    public void bindEvents(DateTime time, List<ScheduleItem> items) {
        if (lock) {
            return;
        }
        Pair<AgendaItemMonth, Integer> monthIntegerPair = findGroup(time);
        if (monthIntegerPair != null && monthIntegerPair.first != null && monthIntegerPair.second != null) {
            monthIntegerPair.first.setEventList(items);
            notifyEventsChanged(monthIntegerPair.first, monthIntegerPair.second);
        }
    }

    /**
     * Compares the week count notified last time with the current one and sends change
     * notifications for the rows after the header at startPos. Example: old 0 and new 5 give
     * common 0, so diff becomes 4 and common 1, refreshing startPos+1 and then startPos+2 to
     * startPos+5. Old 5 and new 4 refresh startPos+1 to startPos+4, then startPos+5.
     */
    private void notifyEventsChanged(AgendaItemMonth item, int startPos) {
        int oldCount = item.lastEventCount;
        int newCount = item.listWeekOfMonth.size();
        int commonCount = Math.min(newCount, oldCount);
        int diffCount = newCount - oldCount;
        if (commonCount == 0) {
            --diffCount;
            diffCount = Math.max(diffCount, 0);
            commonCount = 1;
        }
        notifyItemRangeChanged(startPos + 1, commonCount);
        if (diffCount > 0) {
            notifyItemRangeChanged(startPos + 1 + commonCount, diffCount);
        } else if (diffCount < 0) {
            notifyItemRangeChanged(startPos + 1 + commonCount, -diffCount);
        }
        // Kept so the next bindEvents for this month compares against this count.
        item.lastEventCount = newCount;
    }

    /**
     * Adds the saved months to whatever the list already holds, with no notification; a bundle
     * without the key leaves the list unchanged.
     */
    public void restoreState(Bundle state) {
        ArrayList<AgendaItemMonth> items = state.getParcelableArrayList(STATE_EVENT_GROUPS);
        if (items != null) {
            agendaItemGroupList.addAll(items);
        }
    }

    public Bundle saveState() {
        Bundle bundle = new Bundle();
        // Copies the months into an ArrayList, the type putParcelableArrayList takes.
        bundle.putParcelableArrayList(STATE_EVENT_GROUPS, new ArrayList<>(agendaItemGroupList));
        return bundle;
    }

    public void lockBinding() {
        lock = true;
    }

    public void unlockBinding() {
        lock = false;
        // Rebinds every row, so months skipped while locked now get their events requested and
        // bound.
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * After the group list's own invalidate, every row is rebound.
     */
    public void invalidate() {
        agendaItemGroupList.invalidate();
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Empties the month list without notifying; this runs when the adapter is detached from its
     * RecyclerView, and a later append refills the first 24 months.
     */
    public void deactivate() {
        agendaItemGroupList.clear();
    }

    /**
     * Maps a flat adapter position to a month header or to one of its child rows through the group
     * list.
     */
    public AgendaItemModel getAdapterItem(int index) {
        return agendaItemGroupList.getGroupOrItem(index);
    }

    private void bindData(AgendaItemModel itemModel, BaseViewHolder holder) {
        // Month headers show only their date; week rows also get the current click listener on
        // each bind, so a listener set later reaches rows as they rebind.
        if (itemModel instanceof AgendaItemMonth) {
            ((AgendaMonthViewHolder) holder).fillData(itemModel.dateTime);
        } else if (itemModel instanceof AgendaItemWeek) {
            AgendaWeekViewHolder weekViewHolder = (AgendaWeekViewHolder) holder;
            weekViewHolder.fillData((AgendaItemWeek) itemModel);
            weekViewHolder.setOnItemClick(onRecyclerViewItemClick);
        }
    }

    @Override
    public int getItemCount() {
        return agendaItemGroupList.groupAndChildrenSize();
    }

    @Override
    public final int getItemViewType(int position) {
        AgendaItemModel item = getAdapterItem(position);
        // Final, so the mapping stays in step with onCreateViewHolder, which treats 0 as a month
        // header.
        return item instanceof AgendaItemMonth ? VIEW_TYPE_MONTH : VIEW_TYPE_WEEK;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // 0 is VIEW_TYPE_MONTH, so month headers get the title layout and every other row gets the
        // week layout.
        if (viewType == 0) {
            itemView = inflater.inflate(LayoutResourceIds.view_agenda_item_title, parent, false);
            ScalableViewUtil.setTextSizeForTextView((ViewGroup) itemView, mScaleLevel);
            return new AgendaMonthViewHolder(itemView, fragmentActivity);
        } else {
            itemView = inflater.inflate(LayoutResourceIds.view_agenda_item_week, parent, false);
            ScalableViewUtil.setTextSizeForTextView((ViewGroup) itemView, mScaleLevel);
            return new AgendaWeekViewHolder(itemView, fragmentActivity, onItemHandleListener, mScaleLevel);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        deactivate();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        AgendaItemModel agendaItemModel = getAdapterItem(position);
        if (agendaItemModel instanceof AgendaItemMonth) {
            // Only header rows trigger the event request for their month, and it comes before the
            // row is bound.
            loadEvents(position);
        }
        bindData(agendaItemModel, holder);
    }

    public void setOnRecyclerViewItemClick(AgendaItemClickListener onRecyclerViewItemClick) {
        this.onRecyclerViewItemClick = onRecyclerViewItemClick;
    }

    /**
     * Searches every loaded month's weeks for events with the same schedule ID, removes each match
     * and then redraws the whole list. After a removal, later events in that week that begin on
     * the same weekday as the removed one get indexOfDay lowered by one, and the first event on
     * another weekday stops this. Example: removing a Tuesday event in slot 0 turns the following
     * Tuesday slots 1 and 2 into 0 and 1.
     */
    public void removeAgendaItemEvent(AgendaItemEvent agendaItemEvent) {
        for (AgendaItemModel agendaItemModel : agendaItemGroupList) {
            if (agendaItemModel instanceof AgendaItemMonth && ((AgendaItemMonth) agendaItemModel).listWeekOfMonth != null) {
                for (AgendaItemWeek agendaItemWeek : ((AgendaItemMonth) agendaItemModel).listWeekOfMonth) {
                    boolean found = false;
                    AgendaItemEvent preEvent = null;
                    Iterator<AgendaItemEvent> it = agendaItemWeek.listEventOfWeek.iterator();
                    while (it.hasNext()) {
                        AgendaItemEvent item = it.next();
                        if (item.schedulesData.getScheduleID().equals(agendaItemEvent.schedulesData.getScheduleID())) {
                            found  = true;
                            it.remove();
                            preEvent = item;
                            continue;
                        }
                        // Events following the removed one on the same day move up one slot.
                        if (found && preEvent != null){
                            // Both days are compared with the removed event's weekday, not with
                            // the event just before.
                            int oldIndex = preEvent.schedulesData.getBegin().get(Calendar.DAY_OF_WEEK);
                            int newIndex = item.schedulesData.getBegin().get(Calendar.DAY_OF_WEEK);
                            if (oldIndex == newIndex){
                                --item.indexOfDay;
                            }else found = false;
                        }
                    }
                }
            }
        }
        // Row counts may have shrunk, so the whole list is redrawn instead of giving ranges.
        notifyDataSetChanged();
    }
}
