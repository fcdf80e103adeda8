/*
 * Keeps schedule data in memory as CalendarMonth objects keyed by year*100+month; the public
 * methods are synchronized on the instance and share one map. setSchedulesOutline loads schedules:
 * it widens the cached months into one unbroken run around the requested span, trims that run to a
 * month limit that grows with request size, creates missing months and then applies each day
 * outline according to the day's load status. clearForID and clearRange replace cached months with
 * new CalendarMonth objects, while the get, has and overlapRange methods look months up by key and
 * days by day of month.
 */
package jp.selrerex.android.data.calendar.model;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.calendar.ScheduleItem;

public class ScheduleCache {
    // メモリ上に保持する月数
    private static final int DEFAULT_MAX_CACHE_MONTH_COUNT = 3;
    
    // カレンダー月 Map インスタンス
    @SuppressLint("UseSparseArrays")
    private Map<Integer, CalendarMonth> mCalendarMonths = new HashMap<Integer, CalendarMonth>();
    
    // 月キャッシュ数
    private int mMaxCacheMonthCount = DEFAULT_MAX_CACHE_MONTH_COUNT;
    
    /**
     * Inclusive month count from year*12+MONTH, ignoring days: November of one year to February of
     * the next is 4, the same month twice is 1, and a null bound gives 0.
     */
    private int calculateMonthCount(Calendar beginDate, Calendar endDate) {
        if (beginDate == null || endDate == null) {
            return 0;
        }
        
        int judgeYearMonth1 = beginDate.get(Calendar.YEAR) * 12 + beginDate.get(Calendar.MONTH);
        int judgeYearMonth2 = endDate.get(Calendar.YEAR) * 12 + endDate.get(Calendar.MONTH);
        
        return judgeYearMonth2 - judgeYearMonth1 + 1;
    }
    
    /**
     * Adding the month before setting day 1 keeps the step to exactly one month even from a 31st;
     * calculatePreviousMonth works the same way backwards.
     */
    private Calendar calculateNextMonth(Calendar calendar) {
        Calendar nextMonth = (Calendar)calendar.clone();
        
        nextMonth.add(Calendar.MONTH, 1);
        nextMonth.set(Calendar.DAY_OF_MONTH, 1);
        nextMonth.set(Calendar.HOUR_OF_DAY, 0);
        nextMonth.set(Calendar.MINUTE, 0);
        nextMonth.set(Calendar.SECOND, 0);
        nextMonth.set(Calendar.MILLISECOND, 0);
        
        return nextMonth;
    }
    
    private Calendar calculatePreviousMonth(Calendar calendar) {
        Calendar previousMonth = (Calendar)calendar.clone();
        
        previousMonth.add(Calendar.MONTH, -1);
        previousMonth.set(Calendar.DAY_OF_MONTH, 1);
        previousMonth.set(Calendar.HOUR_OF_DAY, 0);
        previousMonth.set(Calendar.MINUTE, 0);
        previousMonth.set(Calendar.SECOND, 0);
        previousMonth.set(Calendar.MILLISECOND, 0);
        
        return previousMonth;
    }
    
    private int createMonthKey(Calendar calendar) {
        return CalendarUtil.getYearMonthAsInteger(calendar);
    }
    
    /**
     * Reverses createMonthKey: key y*100+3 splits into year y and month 3 and gives the first of
     * March at midnight.
     */
    private Calendar monthKey2Date(int key) {
        int year = key / 100;
        int month = key % 100;
        
        Calendar date = Calendar.getInstance();
        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, month - 1);
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        
        return date;
    }
    
    /**
     * Scans every cached day and records a month once, at the first schedule whose ID equals id;
     * each recorded month is then replaced by a new CalendarMonth, so the days held by the old
     * month object leave the cache, not just the matching schedule.
     */
    public synchronized void clearForID(String id) {
        // id が指定されている月を見つける
        List<Integer> monthKeys = new ArrayList<Integer>();
        for (Integer monthKey : mCalendarMonths.keySet()) {
            boolean find = false;
            
            Map<Integer, CalendarDay> dayMap = mCalendarMonths.get(monthKey).getCalendarDays();
            for (CalendarDay calendarDay : dayMap.values()) {
                for (ScheduleItem schedule : calendarDay.getSchedules()) {
                    if (schedule.getScheduleID().equals(id)) {
                        monthKeys.add(monthKey);
                        find = true;
                        break;
                    }
                }
                
                if (find) {
                    break;
                }
            }
        }
        
        // 各指定された月をクリアする
        for (Integer monthKey : monthKeys) {
            CalendarMonth calendarMonth = new CalendarMonth(monthKey);
            mCalendarMonths.put(monthKey, calendarMonth);
        }
    }
    
    /**
     * Both bounds become first-of-month clones, so the caller's values stay unchanged and the loop
     * steps a whole month at a time; only months already cached are replaced, none are added.
     */
    public synchronized void clearRange(Calendar beginTarget, Calendar endTarget) {
        beginTarget = CalendarUtil.createBeginningOfMonth(beginTarget);
        endTarget = CalendarUtil.createBeginningOfMonth(endTarget);
        
        while (beginTarget.compareTo(endTarget) <= 0) {
            int monthKey = createMonthKey(beginTarget);
            
            if (mCalendarMonths.containsKey(monthKey)) {
                CalendarMonth calendarMonth = new CalendarMonth(monthKey);
                mCalendarMonths.put(monthKey, calendarMonth);
            }
            
            beginTarget.add(Calendar.MONTH, 1);
        }
    }
    
    /**
     * キャッシュよりカレンダー日を取得する。
     * @param  date 指定された日付
     * @return カレンダー日、キャッシュにない場合は null
     */
    public synchronized CalendarDay getCalendarDay(Calendar date) {
        if (date == null) {
            return null;
        }
        
        // Months are keyed by packed year and month, and days inside a month by day of month.
        int monthKey = CalendarUtil.getYearMonthAsInteger(date);
        int dayKey = date.get(Calendar.DAY_OF_MONTH);
        
        if (mCalendarMonths != null && mCalendarMonths.containsKey(monthKey)) {
            return mCalendarMonths.get(monthKey).getCalendarDay(dayKey);
        }
        
        return null;
    }
    
    public synchronized CalendarMonth getCalendarMonth(Calendar date) {
        if (date == null) {
            return null;
        }
        
        int monthKey = CalendarUtil.getYearMonthAsInteger(date);
        
        if (mCalendarMonths != null && mCalendarMonths.containsKey(monthKey)) {
            return mCalendarMonths.get(monthKey);
        }
        
        return null;
    }
    
    public synchronized boolean hasCalendarDay(Calendar date) {
        if (date == null) {
            return false;
        }
        
        int monthKey = CalendarUtil.getYearMonthAsInteger(date);
        int dayKey = date.get(Calendar.DAY_OF_MONTH);
        
        if (mCalendarMonths != null && mCalendarMonths.containsKey(monthKey)) {
            return mCalendarMonths.get(monthKey).getCalendarDay(dayKey) != null;
        }
        
        return false;
    }
    
    public synchronized boolean hasCalendarMonth(Calendar date) {
        if (date == null) {
            return false;
        }
        
        int monthKey = CalendarUtil.getYearMonthAsInteger(date);
        
        return mCalendarMonths != null && mCalendarMonths.containsKey(monthKey);
    }
    
    /**
     * Same month walk as clearRange, answering true at the first cached month in the inclusive
     * range; an end month before the begin month gives false.
     */
    public synchronized boolean overlapRange(Calendar beginTarget, Calendar endTarget) {
        beginTarget = CalendarUtil.createBeginningOfMonth(beginTarget);
        endTarget = CalendarUtil.createBeginningOfMonth(endTarget);
        
        while (beginTarget.compareTo(endTarget) <= 0) {
            int monthKey = createMonthKey(beginTarget);
            
            if (mCalendarMonths.containsKey(monthKey)) {
                return true;
            }
            
            beginTarget.add(Calendar.MONTH, 1);
        }
        
        return false;
    }
    
    /**
     * Replaces any month already stored under the same key; selectedDate must not be null.
     */
    public synchronized void putEmptyCalendarMonth(Calendar selectedDate) {
        int monthKey = CalendarUtil.getYearMonthAsInteger(selectedDate);
        
        CalendarMonth calendarMonth = new CalendarMonth(monthKey);
        
        if (mCalendarMonths == null) {
            mCalendarMonths = new HashMap<Integer, CalendarMonth>();
        }
        
        mCalendarMonths.put(monthKey, calendarMonth);
    }
    
    public synchronized void setSchedulesOutline(Calendar selectedDate, List<jp.selrerex.common.data.calendar.CalendarDay> dayOutlineList) {
        if (selectedDate == null || dayOutlineList == null) {
            return;
        }
        
        if (mCalendarMonths == null) {
            mCalendarMonths = new HashMap<Integer, CalendarMonth>();
        }
        
        // The request runs from selectedDate's month to the month of the latest outline date;
        // reqEndDate starts as the same object but is only ever reassigned, never changed in
        // place, so reqBeginDate stays intact.
        Calendar reqBeginDate = CalendarUtil.createBeginningOfMonth(selectedDate);
        Calendar reqEndDate = reqBeginDate;
        
        for (jp.selrerex.common.data.calendar.CalendarDay outline : dayOutlineList) {
            if (outline.getDate() != null && outline.getDate().after(reqEndDate)) {
                reqEndDate = CalendarUtil.createBeginningOfMonth(outline.getDate());
            }
        }
        
        // A request wider than the limit raises it, e.g. five months lift a limit of 3 to 5, so
        // the requested months always fit.
        int reqMonthCount = calculateMonthCount(reqBeginDate, reqEndDate);
        if (reqMonthCount > mMaxCacheMonthCount) {
            mMaxCacheMonthCount = reqMonthCount;
        }
        
        Calendar current = null;
        Calendar beginDate = null;
        Calendar endDate = null;
        
        // Finds the earliest and latest cached months; after this only whether the cache was empty
        // matters, since both are reset below.
        for (Integer monthKey : mCalendarMonths.keySet()) {
            current = monthKey2Date(monthKey);
            
            if (beginDate == null) {
                beginDate = current;
            }
            if (endDate == null) {
                endDate = current;
            }
            
            if (current.compareTo(beginDate) < 0) {
                beginDate = current;
            }
            if (current.compareTo(endDate) > 0) {
                endDate = current;
            }
        }
        
        // キャッシュ範囲の開始月
        Calendar cacheBeginDate = reqBeginDate;
        
        if (beginDate != null && endDate != null) {
            // Narrows the cached span to the months that run without a gap into the request.
            beginDate = reqBeginDate;
            // Walks back from the request start while the previous month is cached, and forward
            // from the request end while the next one is.
            while (mCalendarMonths.containsKey(createMonthKey(calculatePreviousMonth(beginDate)))) {
                beginDate = calculatePreviousMonth(beginDate);
            }
            endDate = reqEndDate;
            while (mCalendarMonths.containsKey(createMonthKey(calculateNextMonth(endDate)))) {
                endDate = calculateNextMonth(endDate);
            }
            
            if (reqEndDate.compareTo(calculatePreviousMonth(beginDate)) >= 0 && reqBeginDate.compareTo(calculateNextMonth(endDate)) <= 0) {
                // The span is widened to that run: cacheBeginDate moves back to its first month,
                // and reqEndDate from here on means the span's last month.
                if (beginDate.compareTo(reqBeginDate) < 0) {
                    cacheBeginDate = beginDate;
                }
                
                if (endDate.compareTo(reqEndDate) > 0) {
                    reqEndDate = endDate;
                }
            }
        }
        
        // 上限を超えた月をキャッシュから削除する
        int resultMonthCount = calculateMonthCount(cacheBeginDate, reqEndDate);
        // With cache months 1 to 3, a request for month 4 and a limit of 3, the span is months 1
        // to 4, one over the limit. If the cache was empty the span equals the request, which the
        // limit already covers, so this branch only runs with beginDate set.
        if (resultMonthCount > mMaxCacheMonthCount) {
            resultMonthCount -= mMaxCacheMonthCount;
            
            // beginDate before the request means cached months precede it: in the example min(1, 4
            // - 1) = 1, so month 1 is removed and the span starts at month 2.
            if (beginDate.compareTo(reqBeginDate) < 0) {
                // Only months before the request are removed, so the requested months stay.
                resultMonthCount = Math.min(resultMonthCount, calculateMonthCount(cacheBeginDate, reqBeginDate) - 1);
                for (int i = 0; i < resultMonthCount; i++) {
                    Calendar monthDate = (Calendar)cacheBeginDate.clone();
                    monthDate.add(Calendar.MONTH, i);
                    
                    mCalendarMonths.remove(createMonthKey(monthDate));
                }
                
                cacheBeginDate = (Calendar)cacheBeginDate.clone();
                cacheBeginDate.add(Calendar.MONTH, resultMonthCount);
            } else {
                // No months precede the request, so months are removed from the far end; since the
                // limit is at least the request size, the excess never exceeds the months after
                // the request. E.g. a request for months 1 to 2 with months 3 to 5 cached and a
                // limit of 3 removes months 5 and 4.
                for (int i = 0; i < resultMonthCount; i++) {
                    Calendar monthDate = (Calendar)reqEndDate.clone();
                    monthDate.add(Calendar.MONTH, -i);
                    
                    mCalendarMonths.remove(createMonthKey(monthDate));
                }
                
                reqEndDate = (Calendar)reqEndDate.clone();
                reqEndDate.add(Calendar.MONTH, -resultMonthCount);
            }
        }
        
        // Every month of the final span gets a CalendarMonth before outlines are applied, and
        // months that already hold data are kept as they are.
        Calendar loopDate = (Calendar)cacheBeginDate.clone();
        while (loopDate.compareTo(reqEndDate) <= 0) {
            int monthKey = createMonthKey(loopDate);
            if (mCalendarMonths.get(monthKey) == null) {
                CalendarMonth calendarMonth = new CalendarMonth(monthKey);
                mCalendarMonths.put(monthKey, calendarMonth);
            }
            
            loopDate.add(Calendar.MONTH, 1);
        }
        
        for (jp.selrerex.common.data.calendar.CalendarDay outline : dayOutlineList) {
            if (outline.getDate() == null) {
                continue;
            }
            
            int monthKey = CalendarUtil.getYearMonthAsInteger(outline.getDate());
            
            // An outline whose month has no cached entry, for example a date outside the kept span
            // that was never cached, is skipped.
            if (mCalendarMonths.containsKey(monthKey) == false) {
                continue;
            }
            
            int dayKey = outline.getDate().get(Calendar.DAY_OF_MONTH);
            
            CalendarDay calendarDay = mCalendarMonths.get(monthKey).getCalendarDay(dayKey);
            
            // Statuses 0 and 2 take the outline's list as the day's full list; status 1 means
            // earlier outlines were partial, so this one is appended. Any other value leaves the
            // list as it is.
            if (calendarDay.getStatus() == 0) {
                // 待ち状態の場合
                List<ScheduleItem> schedules = outline.getSchedulesData();
                calendarDay.setScheudles(schedules);
            } else if (calendarDay.getStatus() == 2) {
                // 完了状態の場合
                List<ScheduleItem> schedules = outline.getSchedulesData();
                calendarDay.setScheudles(schedules);
            } else if (calendarDay.getStatus() == 1) {
                // 部分完了状態の場合
                calendarDay.getSchedules().addAll(outline.getSchedulesData());
            }
            
            // 更なる読み込み設定
            if (outline.isMore()) {
                // A day flagged isMore stays at 1 so the next outline for it is appended;
                // otherwise it becomes 2 and the next outline replaces its list.
                calendarDay.setStatus(1);
            } else {
                calendarDay.setStatus(2);
            }
        }
    }
}
