package jp.selrerex.android.renew.presentation.widget.calendarsimpleview;

import org.joda.time.DateTime;

public interface CalendarListener {
    /**
     * The shown page moved to newDate; isOnlyChangeDay is true when the user's day changed.
     */
    void onCalendarScroll(DateTime newDate, boolean isOnlyChangeDay);

    void onChangeViewPager(int viewType);

    void onDateSelected(DateTime date);
}
