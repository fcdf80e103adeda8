/*
 * Holds one calendar day's date, its schedule list and a fetch status, and works out whether the
 * day is booked in the morning, the afternoon or both. The status is one of the STATUS_ constants
 * and starts as STATUS_NOT_YET. getBookedStatus builds a BOOKED_STATUS_ value by splitting each
 * schedule at noon of that day.
 */
package jp.selrerex.android.data.calendar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.common.data.calendar.ScheduleItem;

public class CalendarDay implements Serializable {
    /**
     * The booked values act as bit flags: AM (1) OR PM (2) gives ALLDAY (3), so getBookedStatus
     * can combine them with |=.
     */
    public static final int BOOKED_STATUS_ALLDAY = 3;
    public static final int BOOKED_STATUS_AM = 1;
    public static final int BOOKED_STATUS_PM = 2;
    public static final int BOOKED_STATUS_NONE = 0;

    public static final int STATUS_NOT_YET = 0;
    public static final int STATUS_PART_OF = 1;
    public static final int STATUS_GOT = 2;

    /**
     * SerialVersionUID
     */
    private static final long serialVersionUID = -2935923026910538634L;

    /*
     * カレンダーオブジェクト
     */
    private Calendar mDate;

    private List<ScheduleItem> mSchedules;
    private int mStatus;

    public CalendarDay(Calendar date) {
        mDate = date;
        mStatus = STATUS_NOT_YET;
        mSchedules = new ArrayList<ScheduleItem>();
    }

    /**
     * Orders days by their Calendar instant, earliest first; a negative result means this day
     * comes before the argument.
     */
    public int compareTo(CalendarDay calendarDays) {
        // dateを昇順に並べる
        return this.mDate.compareTo(calendarDays.mDate);
    }

    public int getBookedStatus() {
        if (mSchedules == null) {
            return 0;
        }

        if (mSchedules.size() < 1) {
            return 0;
        }

        int bookedStatus = 0;
        // Cloned so that moving the time to noon leaves this day's own date unchanged.
        Calendar target = (Calendar) mDate.clone();
        target.set(Calendar.HOUR_OF_DAY, 12);
        target.set(Calendar.MINUTE, 0);
        target.set(Calendar.SECOND, 0);
        target.set(Calendar.MILLISECOND, 0);

        for (ScheduleItem schedule : mSchedules) {
            Calendar begin = schedule.getBegin();
            Calendar end = schedule.getEnd();
            // A schedule starting at or after noon counts as afternoon, one ending at or before
            // noon as morning, and one spanning noon as all day. For example 9:00–11:00 gives 1,
            // and adding 13:00–15:00 then gives 1|2 = 3.
            if (begin.equals(target) || begin.after(target)) {
                bookedStatus |= BOOKED_STATUS_PM;
            }
            else if (end.before(target) || end.equals(target)) {
                bookedStatus |= BOOKED_STATUS_AM;
            }
            else {
                bookedStatus |= BOOKED_STATUS_ALLDAY;
            }
            // Once both halves are set no later schedule can change the result, so the loop stops
            // early.
            if (bookedStatus == BOOKED_STATUS_ALLDAY) {
                break;
            }
        }
        return bookedStatus;
    }

    public Calendar getDate() {
        return mDate;
    }

    public int getDateAsInteger() {
        return CalendarUtil.getYearMonthDayAsInteger(mDate);
    }

    public List<ScheduleItem> getSchedules() {
        return mSchedules;
    }

    public int getStatus() {
        return mStatus;
    }

    public boolean hasSchedules() {
        if (mSchedules == null) {
            return false;
        }
        if (mSchedules.size() < 1) {
            return false;
        }
        return true;
    }

    public void setDate(Calendar date) {
        mDate = date;
    }

    /**
     * Replaces the list as given; null is allowed, and hasSchedules and getBookedStatus then treat
     * the day as empty.
     */
    public void setScheudles(List<ScheduleItem> schedules) {
        mSchedules = schedules;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
