/*
 * Draws its pages itself: each page is an inflated view tagged with its position. fillPage
 * rebuilds that page's cells from the position, the shared CalendarHelper state (calendar type,
 * selection, first weekday, cell height) and the set of marked days. Every change to that state
 * ends in refreshPages, which refills each page the pager currently holds; changes that alter the
 * page count or what a position shows also call notifyDataSetChanged. Scroll ends and day taps
 * write back into CalendarHelper before the listener hears of them.
 */
package jp.selrerex.android.renew.presentation.widget.calendarsimpleview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.selrerex.android.renew.LayoutResourceIds;
import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.BaseGridMonthView;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.cell.LabelCellView;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.listener.PageScrollListener;
import jp.selrerex.common.data.calendar.CalendarDay;

import org.joda.time.DateTime;

/**
 * Small calendar shown in the expanded app bar of the calendar screen: a weekday label row above a
 * pager with one page per month (calendar type 0) or per week (any other type). Days that hold
 * schedules get a mark, the selected day is highlighted, and a tap on a day reports it to the
 * listener.
 */
public class CalendarSimpleView extends LinearLayout {
    /**
     * Cell height in dp; init converts it to pixels and shares it through CalendarHelper.
     */
    private static final int CELL_HEIGHT_DP = 40;

    private CalendarListener listener;
    private LinearLayout labelContainer;
    private ViewPager pager;
    private View loadingView;
    private SimplePagerAdapter adapter;
    /**
     * Keys built by key(year, month from 1, day) for days that have schedules; the HashSet lets
     * fillPage test each cell in constant time.
     */
    private final Set<String> markedDays = new HashSet<>();
    /**
     * Applied to every cell that fillPage builds, so pages made later also follow the last
     * onEnableFocus call.
     */
    private boolean focusEnabled = true;

    public CalendarSimpleView(Context context) {
        super(context);
        init();
    }

    public CalendarSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalendarSimpleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), LayoutResourceIds.view_simple_calendar, this);
        labelContainer = (LinearLayout) findViewById(R.id.label);
        pager = (ViewPager) findViewById(R.id.pager);
        loadingView = findViewById(R.id.pb_loading);

        // With density 2 this gives 80 px cells, a 560 px month pager and a 160 px week pager; the
        // values are stored before any page is filled, because fillPage reads the cell height.
        int cellHeight = (int) (CELL_HEIGHT_DP * getResources().getDisplayMetrics().density);
        CalendarHelper.getInstance().setCellHeight(cellHeight);
        CalendarHelper.getInstance().setMonthViewPagerHeight(cellHeight * 7);
        CalendarHelper.getInstance().setWeekViewPagerHeight(cellHeight * 2);

        addLabels();
        adapter = new SimplePagerAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new PageScrollListener() {
            @Override
            public void scrollStart(boolean isImplicit) {
            }

            @Override
            public void scrollEnd(boolean isImplicit) {
                // Only a finger drag stores the new scroll date, while a scroll started by
                // setCurrentItem keeps the stored one; the listener hears every scroll end, with
                // true as its second argument only for drags.
                DateTime date = dateOfPage(pager.getCurrentItem());
                if (!isImplicit) {
                    CalendarHelper.getInstance().setScrollDate(date);
                }
                if (listener != null) {
                    listener.onCalendarScroll(date, !isImplicit);
                }
            }
        });
        pager.setCurrentItem(positionOfDate(CalendarHelper.getInstance().getScrollDate()), false);
    }

    private void addLabels() {
        labelContainer.removeAllViews();
        String[] days = BaseGridMonthView.getWeekdaysForShift(getContext(), CalendarHelper.getInstance().getFirstDayOfWeek());
        for (int i = 0; i < 7; i++) {
            LabelCellView cell = new LabelCellView(getContext());
            cell.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            cell.setText(days[i]);
            cell.setTextColor(Color.WHITE);
            cell.setDayType(0);
            labelContainer.addView(cell);
        }
    }

    private boolean isMonthMode() {
        return CalendarHelper.getInstance().isMonthView();
    }

    private int pageCount() {
        DateTime end = CalendarHelper.getInstance().getSavedEndDate();
        return isMonthMode() ? CalendarHelper.getInstance().monthPositionFromDate(end) + 1
                : CalendarHelper.getInstance().weekPositionFromDate(end) + 1;
    }

    private int positionOfDate(DateTime date) {
        int position = isMonthMode() ? CalendarHelper.getInstance().monthPositionFromDate(date)
                : CalendarHelper.getInstance().weekPositionFromDate(date, CalendarHelper.getInstance().getFirstDayOfWeek());
        // Clamps the position into the pager's range: with 10 pages, a position of 12 becomes 9
        // and -3 becomes 0.
        return Math.max(0, Math.min(position, pageCount() - 1));
    }

    /**
     * The page's month (its first day) or week (its first day); when the selected date lies on the
     * page, the selected date itself.
     */
    private DateTime dateOfPage(int position) {
        // Reporting the selection when it lies on the page keeps the selected day after a scroll
        // back to its page, instead of jumping to the page start.
        DateTime selection = CalendarHelper.getInstance().getSelectionDate();
        if (isMonthMode()) {
            DateTime month = CalendarHelper.getInstance().getDateByMonthPosition(position).withDayOfMonth(1);
            return CalendarHelper.getInstance().isTheSameMonth(month, selection) ? selection : month;
        }
        DateTime start = firstCellOfPage(position);
        for (int i = 0; i < 7; i++) {
            if (CalendarHelper.getInstance().isSameDay(start.plusDays(i), selection)) {
                return selection;
            }
        }
        return start;
    }

    private DateTime firstCellOfPage(int position) {
        int firstDay = CalendarHelper.getInstance().getFirstDayOfWeek();
        DateTime day;
        if (isMonthMode()) {
            day = CalendarHelper.getInstance().getDateByMonthPosition(position).withDayOfMonth(1);
        } else {
            day = CalendarHelper.getInstance().getDateByWeekPosition(position, firstDay);
        }
        // offset is how many days day lies after the week start, so subtracting it gives the first
        // cell, e.g. 3 moves back three days; withTimeAtStartOfDay drops the time so plusDays in
        // fillPage lands on midnights.
        int offset = CalendarHelper.getInstance().daysFromWeekStart(day, firstDay);
        return day.minusDays(offset).withTimeAtStartOfDay();
    }

    /**
     * Both callers count the month from 1: reloadEvent adds 1 to Calendar.MONTH, which starts at
     * 0, and fillPage uses Joda's getMonthOfYear, which starts at 1, so the fifth of the third
     * month keys as year/3/5 either way.
     */
    private static String key(int year, int month, int day) {
        return year + "/" + month + "/" + day;
    }

    public void setListener(CalendarListener listener) {
        this.listener = listener;
    }

    /**
     * Marks every day of the list that holds at least one schedule.
     */
    public void reloadEvent(List<CalendarDay> dayList) {
        // The set is rebuilt from scratch, so a null or empty list clears every mark, and days
        // with a null date or no schedules are skipped.
        markedDays.clear();
        if (dayList != null) {
            for (CalendarDay day : dayList) {
                if (day.getDate() != null && day.getSchedulesData() != null && !day.getSchedulesData().isEmpty()) {
                    markedDays.add(key(day.getDate().get(java.util.Calendar.YEAR),
                            day.getDate().get(java.util.Calendar.MONTH) + 1,
                            day.getDate().get(java.util.Calendar.DAY_OF_MONTH)));
                }
            }
        }
        refreshPages();
    }

    public void scrollToDate(DateTime date, boolean animate) {
        pager.setCurrentItem(positionOfDate(date), animate);
    }

    public void updateSelectedMark(DateTime date) {
        // Stores the selection before refreshing so the pages repaint with it, then jumps without
        // animation to the page that holds it.
        CalendarHelper.getInstance().setSelectionDate(date);
        refreshPages();
        scrollToDate(date, false);
    }

    public void changeStartDayOfWeek() {
        addLabels();
        // Because getItemPosition answers POSITION_NONE, notifyDataSetChanged makes the pager
        // rebuild its pages for the new first weekday.
        adapter.notifyDataSetChanged();
        refreshPages();
    }

    public void switchToView(int calendarType) {
        // The type is stored first because pageCount, positionOfDate and fillPage read it through
        // isMonthMode; the pager then recounts its pages and returns to the scroll date's page in
        // the new mode.
        CalendarHelper.getInstance().setCurrentCalendarType(calendarType);
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(positionOfDate(CalendarHelper.getInstance().getScrollDate()), false);
        refreshPages();
        if (listener != null) {
            listener.onChangeViewPager(calendarType);
        }
    }

    public void onEnableFocus(boolean enable) {
        focusEnabled = enable;
        pager.setFocusable(enable);
        refreshPages();
    }

    public void showHideLoading(boolean show) {
        if (loadingView != null) {
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void refreshPages() {
        // Only children tagged with an Integer position are pages from instantiateItem; any other
        // child is skipped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getTag() instanceof Integer) {
                fillPage((ViewGroup) child, (Integer) child.getTag());
            }
        }
    }

    private void fillPage(ViewGroup page, int position) {
        // Clearing the page first makes a refill replace the old cells instead of adding a second
        // set.
        page.removeAllViews();
        DateTime first = firstCellOfPage(position);
        DateTime pageMonth = isMonthMode() ? CalendarHelper.getInstance().getDateByMonthPosition(position) : null;
        DateTime today = new DateTime();
        DateTime selection = CalendarHelper.getInstance().getSelectionDate();
        // A month page shows six weeks and a week page one; the index row*7+col counts from the
        // first cell, so row 2, column 3 is 17 days after it.
        int rows = isMonthMode() ? 6 : 1;
        int cellHeight = CalendarHelper.getInstance().getCellHeight();
        for (int row = 0; row < rows; row++) {
            LinearLayout rowView = new LinearLayout(getContext());
            rowView.setOrientation(HORIZONTAL);
            page.addView(rowView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
            for (int col = 0; col < 7; col++) {
                final DateTime day = first.plusDays(row * 7 + col);
                View cell = inflate(getContext(), LayoutResourceIds.day_simple_cell_view, null);
                TextView tvDay = (TextView) cell.findViewById(R.id.tv_day);
                View mark = cell.findViewById(R.id.icon);
                tvDay.setText(String.valueOf(day.getDayOfMonth()));
                // Week pages have no pageMonth, so all their days count as in the month and stay
                // fully white; in month mode, days of the neighbouring months get half-transparent
                // white.
                boolean inMonth = pageMonth == null || CalendarHelper.getInstance().isTheSameMonth(pageMonth, day);
                tvDay.setTextColor(inMonth ? Color.WHITE : 0x80FFFFFF);
                // The selection highlight wins over today's lighter one when both fall on the same
                // cell; other cells keep the background of the inflated layout.
                if (CalendarHelper.getInstance().isSameDay(day, selection)) {
                    cell.setBackgroundColor(0x66FFFFFF);
                } else if (CalendarHelper.getInstance().isSameDay(day, today)) {
                    cell.setBackgroundColor(0x33FFFFFF);
                }
                if (mark != null) {
                    mark.setVisibility(markedDays.contains(key(day.getYear(), day.getMonthOfYear(), day.getDayOfMonth()))
                            ? View.VISIBLE : View.INVISIBLE);
                }
                cell.setFocusable(focusEnabled);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each cell captures its own day; a tap makes it both the selection and
                        // the scroll date, then refills all pages so the highlight moves before
                        // the listener is told.
                        CalendarHelper.getInstance().setSelectionDate(day);
                        CalendarHelper.getInstance().setScrollDate(day);
                        refreshPages();
                        if (listener != null) {
                            listener.onDateSelected(day);
                        }
                    }
                });
                rowView.addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }
    }

    private class SimplePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup page = (ViewGroup) inflate(getContext(), LayoutResourceIds.page_simple_view, null);
            page.setTag(position);
            fillPage(page, position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Answering POSITION_NONE for every page makes notifyDataSetChanged destroy and
            // recreate all pages, which a change of mode or first weekday needs.
            return POSITION_NONE;
        }
    }
}
