/*
 * Builds one month page as six equal-height week rows, each a line of seven day numbers above a
 * CalendarWeekGroupItemView for that week's dates. setup must run first, because it creates the
 * rows and records their week views, which setDaySelectionListener and updateData then reach. The
 * listener is kept in a field so that rows built by a later setup also receive it, whichever of
 * the two calls comes first.
 */
package jp.selrerex.android.renew.presentation.widget.calendarmonthview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.presentation.utils.ThemeManager;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.CalendarWeekGroupItemView;
import jp.selrerex.common.data.calendar.CalendarDay;

/**
 * One month page of the month grid: six week rows, each a line of day numbers above a
 * CalendarWeekGroupItemView with that week's schedules. Days outside the month are greyed.
 */
public class CalendarMonthItemView extends LinearLayout {
    /**
     * Six rows cover any month: six times seven gives 42 cells, enough even when a 31-day month
     * starts on the last weekday (6 + 31 = 37).
     */
    public static final int WEEKS_IN_GRID = 6;

    /**
     * Filled in row order by setup, so index n is week n of the grid; weekStarts grows in step
     * with it.
     */
    private final List<CalendarWeekGroupItemView> weekViews = new ArrayList<>();
    private final List<Calendar> weekStarts = new ArrayList<>();
    private CalendarMonthTapListener daySelectionListener;

    public CalendarMonthItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CalendarMonthItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Builds the rows from firstCellDate, the first day shown, for the month of monthDate.
     */
    public void setup(Calendar monthDate, Calendar firstCellDate) {
        // Clearing the views and both lists first lets setup run again on the same page without
        // doubling the rows.
        removeAllViews();
        weekViews.clear();
        weekStarts.clear();
        int month = monthDate.get(Calendar.MONTH);
        Calendar today = CalendarHelper.getInstance().today();
        int eventColor = ResourceHelper.getColor(ThemeManager.getInstance().getPrimaryColorRes());
        for (int week = 0; week < WEEKS_IN_GRID; week++) {
            Calendar start = (Calendar) firstCellDate.clone();
            // Row n starts 7n days after the first cell and ends six days later, e.g. row 2 covers
            // days 14 to 20 of the grid.
            start.add(Calendar.DAY_OF_MONTH, week * 7);
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.DAY_OF_MONTH, 6);

            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(VERTICAL);
            LinearLayout numbers = new LinearLayout(getContext());
            numbers.setOrientation(HORIZONTAL);
            for (int day = 0; day < 7; day++) {
                Calendar date = (Calendar) start.clone();
                date.add(Calendar.DAY_OF_MONTH, day);
                TextView number = new TextView(getContext());
                number.setGravity(Gravity.CENTER_HORIZONTAL);
                number.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
                // Today's number takes the theme's primary color even when it falls outside the
                // month; other days are black inside the month and grey outside.
                if (CalendarHelper.getInstance().isSameDay(date, today)) {
                    number.setTextColor(eventColor);
                } else {
                    number.setTextColor(date.get(Calendar.MONTH) == month ? Color.BLACK : Color.GRAY);
                }
                numbers.addView(number, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            row.addView(numbers, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            CalendarWeekGroupItemView weekView = new CalendarWeekGroupItemView(getContext(), null);
            weekView.setStartEndTime(start, end);
            weekView.setBackgroundEventColor(eventColor);
            weekView.removeAllContent();
            weekView.setDaySelectionListener(daySelectionListener);
            // Height 0 with weight 1 gives the week view whatever the number line leaves of the
            // row; the rows use the same weights, so the six of them share the page height
            // equally.
            row.addView(weekView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            weekViews.add(weekView);
            weekStarts.add(start);
        }
    }

    public void setDaySelectionListener(CalendarMonthTapListener listener) {
        this.daySelectionListener = listener;
        for (CalendarWeekGroupItemView weekView : weekViews) {
            weekView.setDaySelectionListener(listener);
        }
    }

    /**
     * Shows the schedules of dayList; each week row takes the days of its own week.
     */
    public void updateData(List<CalendarDay> dayList) {
        // A null list leaves the shown schedules as they are instead of clearing them.
        if (dayList == null) {
            return;
        }
        for (CalendarWeekGroupItemView weekView : weekViews) {
            weekView.setSchedulesDayData(dayList);
            weekView.onRedrawEvent();
        }
    }
}
