/*
 * Supplies month pages as plain views: each position becomes a month through CalendarHelper, and a
 * CalendarMonthItemView is built for it and added to the container. The view itself is the key
 * object, so isViewFromObject compares by identity and destroyItem only removes it.
 */
package jp.selrerex.android.renew.presentation.widget.calendarmonthview.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

import jp.selrerex.android.renew.presentation.widget.calendarmonthview.CalendarMonthItemView;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;

import org.joda.time.DateTime;

/**
 * Month pages built as plain views (CalendarMonthItemView), for a month view that has no fragment
 * per page.
 */
public class CalendarMonthPagerAdapter extends PagerAdapter {
    private final Context context;

    public CalendarMonthPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Positions run from 0 to the month of the saved end date inclusive, hence the +1; an end
        // month at position 23 gives 24 pages.
        return CalendarHelper.getInstance().monthPositionFromDate(CalendarHelper.getInstance().getSavedEndDate()) + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DateTime month = CalendarHelper.getInstance().getDateByMonthPosition(position).withDayOfMonth(1).withTimeAtStartOfDay();
        Calendar monthDate = month.toGregorianCalendar();
        int firstDay = CalendarHelper.getInstance().getFirstDayOfWeek();
        int offset = CalendarHelper.getInstance().daysFromWeekStart(month, firstDay);
        // Stepping back by the offset from the week start makes the first cell the start of the
        // week that holds the 1st, e.g. an offset of 3 puts it three days before the 1st.
        Calendar firstCell = month.minusDays(offset).toGregorianCalendar();
        CalendarMonthItemView view = new CalendarMonthItemView(context);
        view.setup(monthDate, firstCell);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
