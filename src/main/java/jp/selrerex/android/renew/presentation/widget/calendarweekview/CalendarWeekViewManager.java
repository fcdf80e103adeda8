/*
 * Keeps one process-wide instant in milliseconds, initialised when the singleton is first created,
 * that timeline screens read and write through getInstance. The context argument is not used.
 * getCurrentTime builds a new Time on each call, so a caller can change the returned Time without
 * touching the stored value.
 */
package jp.selrerex.android.renew.presentation.widget.calendarweekview;

import android.content.Context;
import android.text.format.Time;

/**
 * Holds the time the timeline screens show, shared by all of them.
 */
public class CalendarWeekViewManager {
    private static CalendarWeekViewManager instance;
    private long time = System.currentTimeMillis();

    private CalendarWeekViewManager() {
    }

    public static synchronized CalendarWeekViewManager getInstance(Context context) {
        if (instance == null) {
            instance = new CalendarWeekViewManager();
        }
        return instance;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Time getCurrentTime() {
        Time t = new Time();
        t.set(time);
        return t;
    }
}
