/*
 * Holds the CalendarDay objects from a given start date through the Saturday of its Sunday-based
 * week, keyed by the packed year-month-day integer so days can be fetched by date or by offset
 * from the start.
 */
package jp.selrerex.android.data.calendar.model;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarWeek implements Serializable {
    private static final long serialVersionUID = -5570222522279279872L;
    
    /**
     * 週始まり日時
     */
    private Calendar mBeginningOfWeek;
    
    /**
     * カレンダー日
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, CalendarDay> mCalendarDays;
    
    public CalendarWeek(Calendar date) {
        // Cloned so later changes to the caller's Calendar cannot shift the week.
        mBeginningOfWeek = (Calendar)date.clone();
        
        initialize();
    }
    
    private int createDayKey(Calendar date) {
        return CalendarUtil.getYearMonthDayAsInteger(date);
    }
    
    private void initialize() {
        mCalendarDays = new HashMap<Integer, CalendarDay>();
        
        Calendar endOfWeek = CalendarUtil.createEndOfWeek(mBeginningOfWeek);
        Calendar current = (Calendar)mBeginningOfWeek.clone();
        
        // endOfWeek keeps the start's time of day, so the inclusive comparison also takes the
        // Saturday; a start on a Wednesday gives four days, a Sunday seven.
        while (current.compareTo(endOfWeek) <= 0) {
            CalendarDay calendarDay = new CalendarDay((Calendar)current.clone());
            
            mCalendarDays.put(createDayKey(current), calendarDay);
            current.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
    
    /**
     * index counts days from the start, 0 being the start itself; offsets past the stored days
     * return null.
     */
    public CalendarDay getCalendarDay(int index) {
        if (mCalendarDays == null) {
            return null;
        }
        
        Calendar calendar = (Calendar)mBeginningOfWeek.clone();
        calendar.add(Calendar.DAY_OF_MONTH, index);
        
        return mCalendarDays.get(createDayKey(calendar));
    }
    
    /**
     * 指定した日時のカレンダー日を取得する。
     * @param date 指定した日時
     * @return 指定した日時のカレンダー日
     */
    public CalendarDay getCalendarDay(Calendar date) {
        if (mCalendarDays == null) {
            return null;
        }
        
        return mCalendarDays.get(createDayKey(date));
    }
}
