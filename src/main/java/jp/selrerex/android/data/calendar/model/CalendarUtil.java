/*
 * Builds Calendar values for period boundaries (first and last day of a month, first and last day
 * of a week) and packs dates into integers that sort in calendar order. Methods that move a given
 * Calendar work on a clone, so the caller's object is not changed. getMonthlyScheduleBeginDateType
 * reads a PeriodStart from account properties, and getBeginDate turns a PeriodStart into the
 * starting day, at midnight, for a given date.
 */
package jp.selrerex.android.data.calendar.model;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.ui.util.PeriodStart;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.util.StringUtils;

public class CalendarUtil {
    private static final String KEY_MONTHLY_SCHEDULE_BEGIN_DATE_TYPE = "monthlyScheduleBeginDateType";
    
    /**
     * month is 1-based and shifted to Calendar's 0-based MONTH, so month 3 sets MONTH to 2; the
     * time zone comes from Calendar.getInstance, and the time of day is cleared to midnight.
     */
    public static Calendar createBeginningOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        
        return calendar;
    }
    
    public static Calendar createBeginningOfMonth(Calendar calendar) {
        calendar = (Calendar)calendar.clone();
        
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        
        return calendar;
    }
    
    public static Calendar createBeginningOfWeekBasedMonday(Calendar calendar) {
        calendar = (Calendar)calendar.clone();
        
        // MONDAY is 2 and SUNDAY is 1. A Sunday therefore moves back six days, to the preceding
        // Monday; every other day moves back to its Monday.
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        
        return calendar;
    }
    
    public static Calendar createBeginningOfWeekBasedSunday(Calendar calendar) {
        calendar = (Calendar)calendar.clone();
        
        // SUNDAY is 1, so the day moves back DAY_OF_WEEK - 1 days: a Wednesday (4) moves back
        // three days and a Sunday stays put.
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        
        return calendar;
    }
    
    /**
     * Because MONTH is 0-based, setting it to the 1-based month selects the first of the following
     * month, and stepping back a day gives the last of the requested one: month 2 gives the first
     * of March, then the last day of February, leap years included.
     */
    public static Calendar createEndOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        
        return calendar;
    }
    
    public static Calendar createEndOfMonth(Calendar calendar) {
        calendar = (Calendar)calendar.clone();
        
        // Adding the month before setting the day to 1 lands on the first of the next month even
        // from a 31st, and one day back is then the last of the original month.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        
        return calendar;
    }
    
    /**
     * Moves forward to the Saturday of the Sunday-based week, e.g. Wednesday (4) gains 7 - 4 = 3
     * days; unlike the other builders the time of day is kept.
     */
    public static Calendar createEndOfWeek(Calendar calendar) {
        calendar = (Calendar)calendar.clone();
        calendar.add(Calendar.DAY_OF_WEEK, Calendar.SATURDAY - calendar.get(Calendar.DAY_OF_WEEK));
        
        return calendar;
    }
    
    public static Calendar getBeginDate(PeriodStart beginDateType) {
        return getBeginDate(beginDateType, Calendar.getInstance());
    }
    
    public static Calendar getBeginDate(PeriodStart beginDateType, Calendar date) {
        switch (beginDateType) {
        case beginningOfMonth:
            // 月初
            return CalendarUtil.createBeginningOfMonth(date);
            
        case beginningOfWeekBasedSunday:
            // 週初(日曜始まり)
            return CalendarUtil.createBeginningOfWeekBasedSunday(date);
            
        case beginningOfWeekBasedMonday:
            // 週初(月曜始まり)
            return CalendarUtil.createBeginningOfWeekBasedMonday(date);
            
        // Any PeriodStart not listed above, such as today, gives the same day at midnight; a null
        // beginDateType makes the switch throw.
        default:
            // 本日
            date = (Calendar)date.clone();
            
            date.set(Calendar.HOUR_OF_DAY, 0);
            date.set(Calendar.MINUTE, 0);
            date.set(Calendar.SECOND, 0);
            date.set(Calendar.MILLISECOND, 0);
            
            return date;
        }
    }
    
    /**
     * Only the first property whose key matches is read, and within it the first checked value
     * decides. A null account or property list, no matching key, no checked value, an empty value
     * or a name getByName does not resolve all fall back to today.
     */
    public static PeriodStart getMonthlyScheduleBeginDateType(ServiceAccount account) {
        if (account == null) {
            return PeriodStart.today;
        }
        
        List<PropertyItem> properties = account.getList();
        if (properties == null) {
            return PeriodStart.today;
        }
        
        for (PropertyItem item : properties) {
            if (item.getKey() != null && item.getKey().equals(KEY_MONTHLY_SCHEDULE_BEGIN_DATE_TYPE)) {
                String beginDateType = null;
                
                if (item.getValueList() != null) {
                    for (PropertyItem.PropertyValueItem value : item.getValueList()) {
                        if (value.isChecked()) {
                            beginDateType = value.getValue();
                            break;
                        }
                    }
                }
                
                if (StringUtils.isEmpty(beginDateType)) {
                    return PeriodStart.today;
                }
                
                PeriodStart type = PeriodStart.getByName(beginDateType);
                
                if (type == null) {
                    return PeriodStart.today;
                }
                
                return type;
            }
        }
        
        return PeriodStart.today;
    }
    
    /**
     * Packs year and 1-based month as year*100+month, so month 3 of year y gives y*100+3.
     */
    public static int getYearMonthAsInteger(int year, int month) {
        return year * 100 + month;
    }
    
    public static int getYearMonthAsInteger(Calendar date) {
        return getYearMonthAsInteger(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1);
    }
    
    /**
     * Same packing down to the day: day 5 of month 3 in year y gives y*10000+305.
     */
    public static int getYearMonthDayAsInteger(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }
    
    public static int getYearMonthDayAsInteger(Calendar date) {
        return getYearMonthDayAsInteger(date.get(Calendar.YEAR),
                date.get(Calendar.MONTH) + 1,
                date.get(Calendar.DAY_OF_MONTH));
    }
    
    /**
     * Compares only year, month and day as each Calendar reports them, so times of day are
     * ignored; a null on either side gives false.
     */
    public static boolean isSameDay(Calendar date1, Calendar date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        
        return getYearMonthDayAsInteger(date1) == getYearMonthDayAsInteger(date2);
    }
}
