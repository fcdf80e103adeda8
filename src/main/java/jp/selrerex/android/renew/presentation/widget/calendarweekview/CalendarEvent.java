package jp.selrerex.android.renew.presentation.widget.calendarweekview;

import java.util.Calendar;

import jp.selrerex.common.data.calendar.ScheduleItem;

import org.joda.time.DateTime;

/**
 * One schedule as the timeline (DayView) draws it. Days are Julian day numbers and times are
 * minutes of the day, both in the local time zone; left, right, top and bottom are the rectangle
 * of the last layout. In the group view every event is moved userIndex days to the right, so
 * that each member gets a column; getRealGroupEventStartTime and getRealGroupEventEndTime undo
 * that shift.
 */
public class CalendarEvent {
    private static final long DAY_IN_MILLIS = 24L * 60L * 60L * 1000L;
    /** Julian day of 1970-01-01. */
    private static final int EPOCH_JULIAN_DAY = 2440588;

    public String id;
    public String title;
    public String location;
    public int color;
    public int colorFocused;
    public boolean allDay;
    public boolean uneditable;

    public int startDay;
    public int endDay;
    public int startTime;
    public int endTime;
    public long startMillis;
    public long endMillis;

    public String userId;
    public int userIndex;
    public boolean isOwner = true;
    public boolean isMerged;

    public float left;
    public float right;
    public float top;
    public float bottom;

    public static int julianDay(long millis, long offsetMillis) {
        return (int) Math.floor((millis + offsetMillis) / (double) DAY_IN_MILLIS) + EPOCH_JULIAN_DAY;
    }

    public static int julianDay(Calendar calendar) {
        long millis = calendar.getTimeInMillis();
        return julianDay(millis, calendar.getTimeZone().getOffset(millis));
    }

    public static int julianDay(DateTime dateTime) {
        long millis = dateTime.getMillis();
        return julianDay(millis, dateTime.getZone().getOffset(millis));
    }

    /**
     * All day: it begins at 00:00 and ends at 23:59 of a day, or at 00:00 of a later day.
     */
    public static boolean isAllDay(ScheduleItem item) {
        Calendar begin = item.getBegin();
        Calendar end = item.getEnd();
        if (begin == null || end == null) {
            return false;
        }
        if (begin.get(Calendar.HOUR_OF_DAY) != 0 || begin.get(Calendar.MINUTE) != 0) {
            return false;
        }
        if (end.get(Calendar.HOUR_OF_DAY) == 23 && end.get(Calendar.MINUTE) == 59) {
            return true;
        }
        return end.get(Calendar.HOUR_OF_DAY) == 0 && end.get(Calendar.MINUTE) == 0 && end.after(begin);
    }

    public static CalendarEvent newInstance(ScheduleItem item) {
        CalendarEvent event = new CalendarEvent();
        event.id = item.getScheduleID();
        event.title = item.getSubject();
        event.location = item.getPlace();
        event.userId = item.getUserID();
        event.uneditable = item.isUneditable();
        event.allDay = isAllDay(item);
        event.setStartTime(new DateTime(item.getBegin().getTimeInMillis()));
        event.setEndTime(new DateTime(item.getEnd().getTimeInMillis()));
        return event;
    }

    public static CalendarEvent cloneWeekViewEvent(CalendarEvent source) {
        CalendarEvent event = new CalendarEvent();
        event.id = source.id;
        event.title = source.title;
        event.location = source.location;
        event.color = source.color;
        event.colorFocused = source.colorFocused;
        event.allDay = source.allDay;
        event.uneditable = source.uneditable;
        event.startDay = source.startDay;
        event.endDay = source.endDay;
        event.startTime = source.startTime;
        event.endTime = source.endTime;
        event.startMillis = source.startMillis;
        event.endMillis = source.endMillis;
        event.userId = source.userId;
        event.userIndex = source.userIndex;
        event.isOwner = source.isOwner;
        event.isMerged = source.isMerged;
        event.left = source.left;
        event.right = source.right;
        event.top = source.top;
        event.bottom = source.bottom;
        return event;
    }

    public static DateTime getRealGroupEventStartTime(CalendarEvent event) {
        return new DateTime(event.startMillis).minusDays(event.userIndex);
    }

    public static DateTime getRealGroupEventEndTime(CalendarEvent event) {
        return new DateTime(event.endMillis).minusDays(event.userIndex);
    }

    public void setStartTime(DateTime time) {
        startMillis = time.getMillis();
        startDay = julianDay(time);
        startTime = time.getMinuteOfDay();
    }

    public void setEndTime(DateTime time) {
        endMillis = time.getMillis();
        endDay = julianDay(time);
        endTime = time.getMinuteOfDay();
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    /**
     * Only a timed event of one day, with an id, that the user may edit can be dragged.
     */
    public boolean invalidDraggable() {
        return allDay || uneditable || startDay != endDay || id == null || id.isEmpty();
    }
}
