package jp.selrerex.android.renew.presentation.widget.calendarweekview;

import org.joda.time.DateTime;

/**
 * Callbacks of DayView to its screen.
 */
public interface DayViewListener {
    void onAddEventClick(DateTime time);

    /**
     * The shown range changed; firstDate and endDate are its first and last day.
     */
    void onChangeTitle(DateTime firstDate, DateTime endDate);

    void onEventClick(CalendarEvent clickedEvent);

    void onLongPressToAddEvent();

    void onLongPressToDragEvent(CalendarEvent curEvent);

    void onSingleTapUp();

    void onSingleTapUpFromHeader(DateTime time);
}
