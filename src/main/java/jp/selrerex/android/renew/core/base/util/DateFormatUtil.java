/*
 * Formats a Date as a short string relative to the current device time. Today's dates show only
 * "HH:mm". Other dates this year show "MM/dd", then the weekday label in parentheses, then the
 * time. Dates in other years show "yyyy/MM/dd" with the weekday and the time. The weekday labels
 * come from string resources.
 */
package jp.selrerex.android.renew.core.base.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jp.selrerex.android.renew.core.StringIds;

public class DateFormatUtil {

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array:
     * Wednesday is 4, which gives index 3 and returns "(" + the Wednesday label + ")".
     */
    public static String dayStr(Context context, Date date) {
        String[] dayNames = new String[] {
                context.getString(StringIds.Calendar_SundayLabel),
                context.getString(StringIds.Calendar_MondayLabel),
                context.getString(StringIds.Calendar_TuesdayLabel),
                context.getString(StringIds.Calendar_WednesdayLabel),
                context.getString(StringIds.Calendar_ThursdayLabel),
                context.getString(StringIds.Calendar_FridayLabel),
                context.getString(StringIds.Calendar_SaturdayLabel) };

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());

        return "(" + dayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1] + ")";
    }

    public static String formatDateToString(Context context, Date date) {
        // 今日
        Date todDate = new Date();

        // Both checks compare against one Date taken at the start of the call, using the default
        // time zone.
        if(isSameDay(date, todDate)) {
            // 今日であれば、「時:分」のみ表示します。
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(date);
        }

        // 今年
        if(isSameYear(date, todDate)) {
            // These formats take no Locale, so they use the default one.
            return new SimpleDateFormat("MM/dd").format(date) + dayStr(context, date) + " "
                    + new SimpleDateFormat("HH:mm").format(date);
        }

        // 今年以外、「年：月：日」を表示します。フォーマットは、yyyy/mm/dd形式を採用します。
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date)
                + dayStr(context, date)
                + " "
                + new SimpleDateFormat("HH:mm").format(date);
    }

    /**
     * DAY_OF_YEAR repeats every year, so the year must match too; 5 March 2020 and 5 March 2021
     * share a day of year but differ in year.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();

        calendar1.setTime(date1);
        calendar2.setTime(date2);

        return calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
                && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
    }

    /**
     * Compares only the calendar year in the default time zone.
     */
    public static final boolean isSameYear(Date date1, Date date2) {
        Calendar calender1 = Calendar.getInstance();
        Calendar calender2 = Calendar.getInstance();

        calender1.setTimeInMillis(date1.getTime());
        calender2.setTimeInMillis(date2.getTime());

        return calender1.get(Calendar.YEAR) == calender2.get(Calendar.YEAR);
    }

}
