/*
 * Keeps a month and week list in step with a listener. The scroll listener reads the top row and
 * reports a new month or day only when it differs from lastMonth or lastDay, which dedupes
 * repeated callbacks. setSelectedDay jumps to a day's week and updates the same two fields.
 * growIfNeeded extends the adapter's month window when the visible rows near either end. These
 * calls only act when the adapter is an AgendaMonthAdapter.
 */
package jp.selrerex.android.renew.presentation.widget.agendaview;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.AgendaMonthAdapter;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemModel;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemMonth;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemWeek;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;

import org.joda.time.DateTime;

/**
 * Vertical list of months and weeks. Scrolling reports the month and day at the top to the
 * listener, asks for the data of a month that comes into view, and grows the adapter's window of
 * months near either end.
 */
public class AgendaView extends RecyclerView {
    /**
     * Number of rows from either end within which more months are loaded.
     */
    private static final int LOAD_MORE_THRESHOLD = 3;

    private LinearLayoutManager linearLayoutManager;
    private AgendaViewListener listener;
    /**
     * lastMonth is the last reported month (its 1st) and lastDay the last reported day; both are
     * null until the first report.
     */
    private DateTime lastMonth;
    private DateTime lastDay;

    public AgendaView(Context context) {
        super(context);
        init();
    }

    public AgendaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AgendaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        setLayoutManager(linearLayoutManager);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // onScrolled also fires with no vertical movement, for example after a layout
                // pass; those calls are skipped so only real scrolling reports.
                if (dy == 0) {
                    return;
                }
                onTopItemChanged(true);
                growIfNeeded();
            }
        });
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return linearLayoutManager;
    }

    public void setOnDateChangeListener(AgendaViewListener listener) {
        this.listener = listener;
    }

    /**
     * Null when there is no adapter or it is another type; every caller returns early on null.
     */
    private AgendaMonthAdapter agendaAdapter() {
        return getAdapter() instanceof AgendaMonthAdapter ? (AgendaMonthAdapter) getAdapter() : null;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The adapter starts empty; its first append fills the months around its initial time.
        if (adapter instanceof AgendaMonthAdapter && adapter.getItemCount() == 0) {
            ((AgendaMonthAdapter) adapter).append();
        }
        super.setAdapter(adapter);
    }

    /**
     * Scrolls to the week holding day. notifyDay reports the day and the title; loadData asks for
     * the month's data.
     */
    public void setSelectedDay(DateTime day, boolean smoothScroll, boolean notifyDay, boolean loadData) {
        AgendaMonthAdapter adapter = agendaAdapter();
        if (adapter == null || day == null) {
            return;
        }
        // The adapter gives the day's month and that month's header row; if either is missing or
        // negative, the day is outside the loaded months and nothing scrolls or reports.
        Pair<AgendaItemMonth, Integer> position = adapter.getPosition(day);
        if (position.first == null || position.second == null || position.second < 0) {
            return;
        }
        int target = position.second;
        AgendaItemMonth month = position.first;
        // The target moves from the header to the matching week row: with the header at row 10 and
        // the day in the third week (i = 2), the target is 13. If no week matches, the header row
        // is used.
        for (int i = 0; i < month.itemCount(); i++) {
            AgendaItemWeek week = month.getItem(i);
            if (CalendarHelper.getInstance().isInRangeOfWeek(week, day)) {
                target = position.second + 1 + i;
                break;
            }
        }
        if (smoothScroll) {
            smoothScrollToPosition(target);
        } else {
            linearLayoutManager.scrollToPositionWithOffset(target, 0);
        }
        // These are recorded so that later scroll callbacks report only when the top row's month
        // or day differs.
        lastMonth = day.withDayOfMonth(1);
        lastDay = day;
        if (listener != null) {
            if (notifyDay) {
                listener.onDayChange(day);
                listener.onUpdateTitle(day);
            }
            if (loadData) {
                listener.onLoadData(day);
            }
        }
    }

    private void onTopItemChanged(boolean fromUser) {
        AgendaMonthAdapter adapter = agendaAdapter();
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        if (adapter == null || first == NO_POSITION) {
            return;
        }
        AgendaItemModel item = adapter.getAdapterItem(first);
        if (item == null) {
            return;
        }
        // A week row gives its start date and a month header gives the 1st of its month.
        DateTime day = item instanceof AgendaItemWeek ? ((AgendaItemWeek) item).startDateOfWeek : item.dateTime.withDayOfMonth(1);
        // Without a listener, lastMonth and lastDay stay unchanged, so the first report after a
        // listener is set starts fresh.
        if (listener == null) {
            return;
        }
        // A month change triggers both onMonthChange and onLoadData, once per month boundary
        // crossed.
        if (lastMonth == null || !CalendarHelper.getInstance().isTheSameMonth(lastMonth, day)) {
            lastMonth = day.withDayOfMonth(1);
            listener.onMonthChange(day);
            listener.onLoadData(day);
        }
        if (lastDay == null || !CalendarHelper.getInstance().isSameDay(lastDay, day)) {
            lastDay = day;
            // onDayChange needs fromUser, but the title is updated on every day change.
            if (fromUser) {
                listener.onDayChange(day);
            }
            listener.onUpdateTitle(day);
        }
    }

    private void growIfNeeded() {
        AgendaMonthAdapter adapter = agendaAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        // Appending takes priority: with 50 rows, a last visible row of 47 or more appends;
        // otherwise a first visible row below 3 prepends.
        if (last != NO_POSITION && last >= adapter.getItemCount() - LOAD_MORE_THRESHOLD) {
            // This is deferred to the next looper turn because RecyclerView does not allow adapter
            // changes during a scroll callback. The adapter is looked up again then, in case it
            // was replaced.
            post(new Runnable() {
                @Override
                public void run() {
                    AgendaMonthAdapter current = agendaAdapter();
                    if (current != null) {
                        current.append();
                    }
                }
            });
        } else if (first != NO_POSITION && first < LOAD_MORE_THRESHOLD) {
            post(new Runnable() {
                @Override
                public void run() {
                    AgendaMonthAdapter current = agendaAdapter();
                    if (current != null) {
                        current.prepend();
                    }
                }
            });
        }
    }
}
