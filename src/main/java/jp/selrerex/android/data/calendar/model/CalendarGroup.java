/*
 * Pairs one ScheduleGroup with a map of CalendarWeek objects under integer keys: setCalendarWeek
 * stores a week, getCalendarWeek reads it back by the same key, and containsMember and
 * getCalendarWeekCount report which keys are present and how many.
 */
package jp.selrerex.android.data.calendar.model;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.data.calendar.ScheduleGroup;

public class CalendarGroup {
    /**
     * スケジュールグループ
     */
    private ScheduleGroup mGroup;
    
    /**
     * カレンダー週
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, CalendarWeek> mCalendarWeeks;
    
    public CalendarGroup(ScheduleGroup group) {
        mGroup = group;
        
        mCalendarWeeks = new HashMap<Integer, CalendarWeek>();
    }
    
    public boolean containsMember(int index) {
        if (mCalendarWeeks == null) {
            return false;
        }
        
        return mCalendarWeeks.containsKey(index);
    }
    
    public CalendarWeek getCalendarWeek(int index) {
        // index is the key passed to setCalendarWeek. Returns null if no week is stored
        // under it.
        if (mCalendarWeeks == null) {
            return null;
        }
        
        return mCalendarWeeks.get(index);
    }
    
    public int getCalendarWeekCount() {
        if (mCalendarWeeks == null) {
            return 0;
        }
        
        return mCalendarWeeks.size();
    }
    
    public ScheduleGroup getGroup() {
        return mGroup;
    }
    
    /**
     * A second put under the same key replaces the earlier week. The map is recreated here if it
     * is null, while the readers answer false, null or 0 in that case.
     */
    public void setCalendarWeek(int weekOfYear, CalendarWeek calendarWeek) {
        if (mCalendarWeeks == null) {
            mCalendarWeeks = new HashMap<Integer, CalendarWeek>();
        }
        
        mCalendarWeeks.put(weekOfYear, calendarWeek);
    }
}
