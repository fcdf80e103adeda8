/*
 * Builds a month grid of week rows, each with seven day cells, and fills it with per-day schedule
 * data from a ScheduleIndex. The constructor inflates the layout, collects the week rows and wires
 * the previous and next buttons to the hosting activity. initMonthView then walks the days of the
 * month from the first day's weekday column, fills each cell, and blanks the cells before the
 * first day and after the last. The listener setters hand each listener to every cell in the grid,
 * and each method's run time is measured with PerfTimer.
 */
package jp.selrerex.android.ui.view.calendar;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;

import jp.selrerex.app.res.LayoutIds;
import jp.selrerex.app.res.StringIds;
import jp.selrerex.app.res.ViewIds;
import jp.selrerex.android.data.file.ScheduleIndex;
import jp.selrerex.android.ui.calendar.CalendarMonthUxActivity;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.CalendarMonthView;
import jp.selrerex.common.data.calendar.CalendarDay;

/**
 * カレンダー画面の月表示をするクラスです。
 */
public class MonthCalendarView extends CalendarMonthView {

    private ImageButton mPrevButton;
    private ImageButton mNextButton;
    private GestureDetector mGestureDetector;
    private ScheduleIndex mScheduleIndex;

    /**
     * 月カレンダーを表示します。
     * @param context アクティビティ
     * @param baseView 月表示をするビュー
     * @param portrate portrateモードならtrue、そうでないならfalse
     */
    public MonthCalendarView(Context context, ViewGroup baseView, boolean portrate,
            ScheduleIndex scheduleindex, GestureDetector detaector) {
        super();
        final long start = PerfTimer.start();
        mContext = context;
        mPortrait = portrate;
        mScheduleIndex = scheduleindex;
        mGestureDetector = detaector;

        // Inflated with attachToRoot false, so baseView only supplies layout parameters and the
        // caller must add mRootView to a parent itself.
        mRootView = (ViewGroup) ((LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                LayoutIds.calendar_monthview_ux, baseView,  false);

        // Indices 0 to 5 are filled top to bottom; initMonthView treats index 0 as the first week
        // of the month.
        mWeeks[0] = (TableRow) mRootView.findViewById(ViewIds.Row1_Calendar_Ux_Main);
        mWeeks[1] = (TableRow) mRootView.findViewById(ViewIds.Row2_Calendar_Ux_Main);
        mWeeks[2] = (TableRow) mRootView.findViewById(ViewIds.Row3_Calendar_Ux_Main);
        mWeeks[3] = (TableRow) mRootView.findViewById(ViewIds.Row4_Calendar_Ux_Main);
        mWeeks[4] = (TableRow) mRootView.findViewById(ViewIds.Row5_Calendar_Ux_Main);
        mWeeks[5] = (TableRow) mRootView.findViewById(ViewIds.Row6_Calendar_Ux_Main);

        mPrevButton = (ImageButton) mRootView.findViewById(ViewIds.Btn_Calendar_Ux_Prev);
        // The context is cast to CalendarMonthUxActivity, so this view must be created by that
        // activity; the previous button passes 1 and the next button 2 to its show method.
        mPrevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final long start = PerfTimer.start();
                ((CalendarMonthUxActivity) mContext).show(1);
                PerfTimer.end(start);
            }
        });
        mNextButton = (ImageButton) mRootView.findViewById(ViewIds.Btn_Calendar_Ux_Next);
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final long start = PerfTimer.start();
                ((CalendarMonthUxActivity) mContext).show(2);
                PerfTimer.end(start);
            }
        });
        PerfTimer.end(start);
    }

    @Override
    public void initMonthView(Calendar cal, ScheduleIndex scheduleIndex, int todayYear, int todayMonth,
            int todayDay ) {
        final long start = PerfTimer.start();

        if ( mScheduleIndex == null ) {
            // スケジュールデータがない場合はなにもしない
            return;
        }

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives a zero-based
        // column for a row whose first cell is Sunday; a month starting on a Wednesday gives
        // column 3.
        final int dayOfWeekFirstDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
        // Cloned so the caller's Calendar is not moved; adding one month and then subtracting one
        // day turns the 1st of a month into its last day, e.g. the 1st of a 30-day month becomes
        // the 30th.
        Calendar lastDay = (Calendar) cal.clone();
        lastDay.add(Calendar.MONTH, 1);
        lastDay.add(Calendar.DATE, -1);

        String monthName = String.format(mContext.getString(StringIds.Calendar_MonthName),
                cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH) + 1));
        TextView monthTextView = (TextView) mRootView.findViewById(ViewIds.DateTime_Calendar_Ux_Top);
        monthTextView.setText(monthName);

        // 最初の1週めのスケジュールに初期値を保存
        for (int i = 0; i < dayOfWeekFirstDay; i++) {
            // Leading cells before the first day are set up as inactive (false) with no day data;
            // each cell is child 0 of a FrameLayout in the row.
            FrameLayout layout = (FrameLayout) mWeeks[0].getChildAt(i);
            CalendarCell cell = (CalendarCell) layout.getChildAt(0);
            cell.initializeView(layout, cal, false, null);
        }
        // currentDay moves forward one day per filled cell, while cal stays fixed and is used for
        // the blank cells.
        Calendar currentDay = (Calendar) cal.clone();
        boolean setScheduleFinish = false;
        int week = 0;
        int dayOfWeek = dayOfWeekFirstDay;
        while (week < mWeeks.length) {
            // Starts at the first day's column only in week 0; later weeks reset dayOfWeek to 0
            // before looping again.
            for (; dayOfWeek < 7; dayOfWeek++) {
                CalendarDay dto = mScheduleIndex.getDayData(currentDay);
                FrameLayout layout = (FrameLayout) mWeeks[week].getChildAt(dayOfWeek);
                CalendarCell cell = (CalendarCell) layout.getChildAt(0);
                cell.initializeView(layout, currentDay, true, dto);
                // Stops after drawing the last day, leaving dayOfWeek at its column and week at
                // its row for the trailing loops. Example: a 30-day month starting at column 3
                // fills days 1 to 4 in week 0, then 5-11, 12-18 and 19-25, and the 30th lands at
                // column 4 of week 4.
                if (currentDay.equals(lastDay) || currentDay.after(lastDay)) {
                    setScheduleFinish = true;
                    break;
                }
                currentDay.add(Calendar.DATE, 1);
            }
            // Rows holding days are made visible; rows below them are set up as blank cells
            // further down, but their visibility is not changed here.
            mWeeks[week].setVisibility(View.VISIBLE);
            if (setScheduleFinish == true) {
                break;
            }
            week++;
            // １日目の曜日制御はその他の週では不要
            dayOfWeek = 0;
        }
        // 最終週の残りのセルに初期値を設定
        for (int i = dayOfWeek + 1; i < 7; i++) {
            // Begins after the last day's column, so when the month ends on a Saturday (column 6)
            // this loop does nothing.
            FrameLayout layout = (FrameLayout) mWeeks[week].getChildAt(i);
            CalendarCell cell = (CalendarCell) layout.getChildAt(0);
            cell.initializeView(layout, cal, false, null, null);
        }
        // 最後のスケジュールの初期値を設定
        for (int i = week + 1; i < mWeeks.length; i++) {
            for (int j = 0; j < 7; j++) {
                // Every row below the last week gets seven blank cells.
                FrameLayout layout = (FrameLayout) mWeeks[i].getChildAt(j);
                CalendarCell cell = (CalendarCell) layout.getChildAt(0);
                cell.initializeView(layout, cal, false, null, null);
            }
        }

        PerfTimer.end(start);
    }

    /**
     * 日付を選択された時のリスナーを設定します。
     * @param listener リスナー
     */
    public void setOnDaySelectedEventListener(DaySelectListener listener) {
        final long start = PerfTimer.start();
        // The same listener instance is given to every cell; each cell is taken as child 0 of the
        // FrameLayout at that position in the row.
        for (TableRow row : mWeeks) {
            for (int i = 0; i < row.getChildCount(); i++) {
                FrameLayout layout = (FrameLayout) row.getChildAt(i);
                CalendarCell cell = (CalendarCell) layout.getChildAt(0);
                cell.setOnDaySelectedEventListener(listener);
            }
        }
        PerfTimer.end(start);
    }

    /**
     * Overridden to pass the listener to each cell rather than to this view, so focus events come
     * from individual days.
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        final long start = PerfTimer.start();
        for (TableRow row : mWeeks) {
            for (int i = 0; i < row.getChildCount(); i++) {
                FrameLayout layout = (FrameLayout) row.getChildAt(i);
                CalendarCell cell = (CalendarCell) layout.getChildAt(0);
                cell.setOnFocusChangeListener(listener);
            }
        }
        PerfTimer.end(start);
    }

    /**
     * Overridden like the focus setter, so touches are delivered to each day cell.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        final long start = PerfTimer.start();
        for (TableRow row : mWeeks) {
            for (int i = 0; i < row.getChildCount(); i++) {
                FrameLayout layout = (FrameLayout) row.getChildAt(i);
                CalendarCell cell = (CalendarCell) layout.getChildAt(0);
                cell.setOnTouchListener(listener);
            }
        }
        PerfTimer.end(start);
    }
}
