/*
 * Month calendar screen that reuses the parent's setup and replaces how a day cell reacts to
 * touch. internal_onCreate lets the parent build first, then assigns a day-select listener and a
 * touch listener, and only then calls initMonthView. createCalendarMonthView attaches those fields
 * to each MonthCalendarView it builds, so they must be set before a view is created. A tap is a
 * finger-down and finger-up on the same cell with no move between them, and it opens the day view;
 * the shared gesture detector sees every event first.
 */
package jp.selrerex.android.ui.calendar;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import java.util.Calendar;

import jp.selrerex.app.resources.LayoutIds;
import jp.selrerex.android.ui.CalendarMonthActivity;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.CalendarMonthView;
import jp.selrerex.android.ui.view.calendar.CalendarCell;
import jp.selrerex.android.ui.view.calendar.DaySelectListener;
import jp.selrerex.android.ui.view.calendar.MonthCalendarView;
import jp.selrerex.common.data.calendar.ScheduleItem;

/**
 * 月間カレンダー表示画面クラス
 *
 */
public class CalendarMonthUxActivity extends CalendarMonthActivity {
    /**
     * Opens the day view when a MonthCalendarView reports a selected day.
     */
    private DaySelectListener mDaySelectListener;

    /**
     * Cell that got the last finger-down, or null after a move; an ACTION_UP counts as a tap only
     * on this same view.
     */
    View selectCell = null;

    @Override
    protected CalendarMonthView createCalendarMonthView() {
        long debug_ticket = PerfTimer.start();
        MonthCalendarView newView = new MonthCalendarView(this, mMonthContainer, mPortrait, mIndexMap, mFlickDetector);
        newView.setOnFocusChangeListener(mItemFocusChangeListener);
        newView.setOnTouchListener(mItemTouchListener);
        newView.setOnDaySelectedEventListener(mDaySelectListener);
        PerfTimer.end(debug_ticket);
        return newView;
    }

    @Override
    protected int getRootViewId() {
        long debug_ticket = PerfTimer.start();
        int retval = LayoutIds.calendar_month_ux;
        PerfTimer.end(debug_ticket);
        return retval;
    }

    @Override
    protected void internal_onCreate() {
        long debug_ticket = PerfTimer.start();
        super.internal_onCreate();

        // タッチイベントのオーバーライドを行います。
        mDaySelectListener = new DaySelectListener() {

            @Override
            public void onDaySelected(ScheduleItem item) {
                long debug_ticket = PerfTimer.start();
                showCalendarDay();
                PerfTimer.end(debug_ticket);
            }
        };

        mItemTouchListener = new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long debug_ticket = PerfTimer.start();
                boolean is_finger_down = event.getAction() == MotionEvent.ACTION_DOWN;
                PerfTimer.debug("(v instanceof CalendarCell) is %s", (v instanceof CalendarCell) ? "YES" : "NO");
                PerfTimer.debug("v == selectCell is %s", (v == selectCell) ? "YES" : "NO");
                // Once the detector reports an event as consumed, the tap logic is skipped for
                // that event.
                if (mFlickDetector.onTouchEvent(event) == true) {
                    PerfTimer.debug("(mFlickDetector.onTouchEvent(event) true");
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    PerfTimer.debug("event.getAction() == MotionEvent.ACTION_UP");
                    CalendarCell cell = (v instanceof CalendarCell) ? (CalendarCell) v : null;

                    if (v == selectCell && cell != null && cell.getCalendarDay() != null) {
                        showCalendarDay();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Any movement cancels the pending tap, so a drag that ends on the cell does
                    // not open the day.
                    selectCell = null;
                } else if (is_finger_down && v instanceof CalendarCell) {
                    PerfTimer.debug("(event.getAction() == MotionEvent.ACTION_DOWN && (v instanceof CalendarCell)");
                    selectCell = v;
                    CalendarCell cell = (CalendarCell) v;
                    // The tag becomes the focused day even when the cell has no CalendarDay; only
                    // cells that have one take focus.
                    mFocusedDay = (Calendar) cell.getTag();
                    if (cell.getCalendarDay() != null) {
                        cell.requestFocus();
                    }
                } else {
                    // 上記以外は無処理
                }
                PerfTimer.end(debug_ticket);
                // Returning true for every action keeps the cell receiving the rest of the
                // gesture, including ACTION_UP.
                return true;
            }
        };
        
        initMonthView();
        PerfTimer.end(debug_ticket);
    }
    

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        long debug_ticket = PerfTimer.start();
        boolean retval = mFlickDetector.onTouchEvent(event);
        PerfTimer.end(debug_ticket);
        return retval;
    }
}
