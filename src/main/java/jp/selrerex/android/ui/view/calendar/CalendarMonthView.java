/*
 * Lays out a month of CalendarCell views in six pre-inflated table rows and passes listeners and
 * the progress spinner on to them. initMonthView fills the rows in order: blank cells before the
 * first day, one rendered cell per day from the month's CalendarDay data, then blank cells to the
 * end of the last week and in any remaining rows. Each day's FrameLayout is tagged with the date
 * as an integer, and setProgressIconAnimation later looks up that tag to find the cell to spin.
 * The listener setters walk every row and expect each child to be a FrameLayout whose first child
 * is a CalendarCell.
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

import jp.selrerex.resource.ids.LayoutIds;
import jp.selrerex.resource.ids.StringIds;
import jp.selrerex.resource.ids.ViewIds;
import jp.selrerex.android.data.calendar.model.CalendarDay;
import jp.selrerex.android.data.calendar.model.CalendarMonth;
import jp.selrerex.android.data.calendar.model.CalendarUtil;
import jp.selrerex.android.data.calendar.model.ScheduleCache;
import jp.selrerex.android.ui.calendar.Calendar2MonthUxActivity;
import jp.selrerex.android.ui.calendar2.Calendar2MonthActivity;
import jp.selrerex.common.data.calendar.SchedulesDayData;

public class CalendarMonthView extends jp.selrerex.android.ui.view.calendar2.CalendarMonthView {

    /**
     * Cell whose spinner was last started; it is stopped before a new one starts.
     */
    private CalendarCell mCurrentAnimationItem;
    /**
     * Set through the five-argument initMonthView; when true, blank cells are made focusable again
     * after rendering.
     */
    private boolean mGalaho;
    private ImageButton mPrevButton;
    private ImageButton mNextButton;
    /**
     * Fills the inherited fields from the inflated layout, which is not attached to parent here.
     */
    public CalendarMonthView(Context context, ViewGroup parent, GestureDetector gestureDetector, ScheduleCache cache) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = (ViewGroup) inflater.inflate(LayoutIds.calendar_monthview_ux, parent, false);
        mMonthTitle = (TextView) mRootView.findViewById(ViewIds.DateTime_Calendar_Ux_Top);
        mWeeks[0] = (TableRow) mRootView.findViewById(ViewIds.Row1_Calendar_Ux_Main);
        mWeeks[1] = (TableRow) mRootView.findViewById(ViewIds.Row2_Calendar_Ux_Main);
        mWeeks[2] = (TableRow) mRootView.findViewById(ViewIds.Row3_Calendar_Ux_Main);
        mWeeks[3] = (TableRow) mRootView.findViewById(ViewIds.Row4_Calendar_Ux_Main);
        mWeeks[4] = (TableRow) mRootView.findViewById(ViewIds.Row5_Calendar_Ux_Main);
        mWeeks[5] = (TableRow) mRootView.findViewById(ViewIds.Row6_Calendar_Ux_Main);

        mPrevButton = (ImageButton) mRootView.findViewById(ViewIds.Btn_Calendar_Ux_Prev);
        // These handlers cast the hosting context to the named activity classes, so the view must
        // be hosted by a matching activity or a click throws ClassCastException.
        mPrevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Calendar2MonthUxActivity) mContext).show(1);
            }
        });

        mNextButton = (ImageButton) mRootView.findViewById(ViewIds.Btn_Calendar_Ux_Next);
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Calendar2MonthActivity) mContext).show(2);
            }
        });
    }

    private void clearProgressIconImageView() {
        if (mCurrentAnimationItem == null) {
            return;
        }

        mCurrentAnimationItem.stopAnimation();
    }

    @Override
    public void clearProgressIconAnimation() {
        clearProgressIconImageView();
    }

    @Override
    public void initMonthView(CalendarMonth month, int monthBeginningCell, int activeDaysInMonth, int beginDayOfWeek) {
        Calendar calendar = month.createBeginningOfMonth();
        Calendar last = month.createEndOfMonth();
        String s = String.format(mContext.getString(StringIds.Calendar_MonthName), month.getYear(), month.getMonth());
        mMonthTitle.setText(s);
        // DAY_OF_WEEK is 1 for Sunday, so this gives a zero-based column with Sunday first. A
        // month starting on a Wednesday gives 3, and columns 0 to 2 of the first row are blanked.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        // Every blank cell receives this unchanged first-of-month date; blank cells show no
        // number, so only a weekday colour comes from it.
        Calendar skip = (Calendar) calendar.clone();

        for (int i = 0; i < dayOfWeek; ++i) {
            FrameLayout layout1 = (FrameLayout) mWeeks[0].getChildAt(i);
            // Clearing the tag stops setProgressIconAnimation from finding a date left over from a
            // previous month.
            layout1.setTag(null);
            CalendarCell cell = (CalendarCell) layout1.getChildAt(0);
            cell.initializeView(layout1, skip, false, null, null);

            if (mGalaho) {
                // This runs after initializeView because rendering an out-of-range cell makes it
                // unfocusable.
                cell.setFocusable(true);
            }
        }

        int weekNo = 0;
        boolean reachedEnd = false;
        Calendar day = (Calendar) calendar.clone();
        // The first row continues from the start column; later rows start at column 0, which is
        // reset at the bottom of the loop.
        for (; weekNo < mWeeks.length; ++weekNo) {
            for (; dayOfWeek < 7; ++dayOfWeek) {
                // A day with no CalendarDay in the month is not re-rendered, so its cell keeps its
                // previous content and tag.
                CalendarDay gDay = month.getCalendarDay(day.get(Calendar.DAY_OF_MONTH));
                if (gDay != null) {
                    SchedulesDayData daily = new SchedulesDayData();
                    daily.setSchedulesData(gDay.getSchedules());
                    FrameLayout layout1 = (FrameLayout) mWeeks[weekNo].getChildAt(dayOfWeek);
                    CalendarCell cell = (CalendarCell) layout1.getChildAt(0);
                    // This integer tag is the one setProgressIconAnimation searches for.
                    layout1.setTag(CalendarUtil.getYearMonthDayAsInteger(day));
                    cell.initializeView(layout1, day, true, daily, gDay);
                }

                // Stops once day reaches or passes last; dayOfWeek then holds the column of the
                // month's final day.
                if (day.equals(last) || (day.after(last))) {
                    reachedEnd = true;
                    break;
                }

                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Only rows that hold days are made visible here; later rows are filled with blanks
            // below, not hidden.
            mWeeks[weekNo].setVisibility(View.VISIBLE);
            if (reachedEnd) {
                break;
            }
            dayOfWeek = 0;
        }

        // Cells after the last day of the month in its final week
        for (int i = dayOfWeek + 1; i < 7; ++i) {
            // If the last day falls on a Thursday (column 4), columns 5 and 6 are blanked; for a
            // month ending on a Saturday this loop does not run.
            FrameLayout layout1 = (FrameLayout) mWeeks[weekNo].getChildAt(i);
            layout1.setTag(null);
            CalendarCell cell = (CalendarCell) layout1.getChildAt(0);
            cell.initializeView(layout1, skip, false, null, null);

            if (mGalaho) {
                cell.setFocusable(true);
            }
        }

        // Rows below the final week are filled entirely with blank cells; for example, a month
        // ending in the fifth row (weekNo 4) blanks all seven cells of the sixth.
        for (int i = weekNo + 1; i < mWeeks.length; ++i) {
            for (int j = 0; j < 7; ++j) {
                FrameLayout layout1 = (FrameLayout) mWeeks[i].getChildAt(j);
                layout1.setTag(null);
                CalendarCell cell = (CalendarCell) layout1.getChildAt(0);
                cell.initializeView(layout1, skip, false, null, null);

                if (mGalaho) {
                    cell.setFocusable(true);
                }
            }
        }
    }

    /**
     * Stores the flag before delegating, so the fill loops see it.
     */
    public void initMonthView(CalendarMonth month, int monthBeginningCell, int activeDaysInMonth, int beginDayOfWeek, boolean isGalaho) {
        mGalaho = isGalaho;
        initMonthView(month, monthBeginningCell, activeDaysInMonth, beginDayOfWeek);
    }

    /**
     * Gives the same listener to every cell, reaching each cell as its FrameLayout's first child.
     */
    public void setOnDaySelectedEventListener(DaySelectListener listener) {
        for (TableRow row : mWeeks) {
            for (int i = 0; i < row.getChildCount(); ++i) {
                FrameLayout layout1 = (FrameLayout) row.getChildAt(i);
                CalendarCell cell = (CalendarCell) layout1.getChildAt(0);
                cell.setOnDaySelectedEventListener(listener);
            }
        }
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        for (TableRow row : mWeeks) {
            for (int i = 0; i < row.getChildCount(); ++i) {
                FrameLayout layout1 = (FrameLayout) row.getChildAt(i);
                CalendarCell cell = (CalendarCell) layout1.getChildAt(0);
                cell.setOnFocusChangeListener(listener);
            }
        }
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener listener) {
        for (TableRow row : mWeeks) {
            for (int i = 0; i < row.getChildCount(); ++i) {
                FrameLayout layout1 = (FrameLayout) row.getChildAt(i);
                CalendarCell cell = (CalendarCell) layout1.getChildAt(0);
                cell.setOnKeyListener(listener);
            }
        }
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        for (TableRow row : mWeeks) {
            for (int i = 0; i < row.getChildCount(); ++i) {
                FrameLayout layout1 = (FrameLayout) row.getChildAt(i);
                CalendarCell cell = (CalendarCell) layout1.getChildAt(0);
                cell.setOnTouchListener(listener);
            }
        }
    }

    /**
     * Stops the previous spinner, then starts one on the cell tagged with this date; a date
     * outside the shown month finds no tagged cell, so nothing spins.
     */
    @Override
    public void setProgressIconAnimation(Calendar day) {
        clearProgressIconImageView();
        FrameLayout layout = (FrameLayout) mRootView.findViewWithTag(CalendarUtil.getYearMonthDayAsInteger(day));

        if (layout == null) {
            return;
        }
        mCurrentAnimationItem = (CalendarCell) layout.getChildAt(0);
        mCurrentAnimationItem.startAnimation();
    }
}
