/*
 * Groups the calendar's int codes into source-retained @IntDef annotation types, so lint can check
 * that an annotated int parameter or field holds one of the listed values; the annotations are
 * dropped at compile time. Alongside them sit shared numbers for grid layout, time-unit
 * conversion, day names and animation values.
 */
package jp.selrerex.android.renew.core.constant;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface CalendarConstant {
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {CalendarType.Month, CalendarType.Week, CalendarType.Other})
    @interface CalendarType {
        int Month = 0;
        int Week = 1;
        int Other = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {CalendarViewType.Title, CalendarViewType.Normal})
    @interface CalendarViewType {
        int Title = 0;
        int Normal = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {CalendarViewerMode.Owner, CalendarViewerMode.Viewer, CalendarViewerMode.SmartBrowser})
    @interface CalendarViewerMode {
        int Owner = 0;
        int Viewer = 1;
        int SmartBrowser = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {DayType.Weekend, DayType.NoWeekend})
    @interface DayType {
        int Weekend = 0;
        int NoWeekend = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {TimeType.Past, TimeType.Current, TimeType.Future})
    @interface TimeType {
        int Past = 0;
        int Current = 1;
        int Future = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {MonthLoadingType.Past, MonthLoadingType.Current, MonthLoadingType.Next, MonthLoadingType.Done, MonthLoadingType.None})
    @interface MonthLoadingType {
        int Past = 0;
        int Current = 1;
        int Next = 2;
        int Done = 3;
        // None is -1, so it sits outside the 0 to 3 range used by the real loading states.
        int None = -1;
    }

    int COLUMNS = 7;
    int MINUTES_PER_HOUR = 60;
    /**
     * 24 * 60 gives 1440 minutes.
     */
    int MINUTES_PER_DAY = 24 * MINUTES_PER_HOUR;
    int MILLIS_PER_MINUTE = 60 * 1000;
    int MILLIS_PER_HOUR = 3600 * 1000;
    /**
     * 24 * 3600 * 1000 gives 86,400,000, which still fits in an int.
     */
    int MILLIS_PER_DAY = 24 * 3600 * 1000;
    /**
     * Six rows of 7 columns give 42 cells, enough for any month: a 31-day month whose first day
     * falls in the last column takes 1 + 7 + 7 + 7 + 7 + 2 cells across 6 rows.
     */
    int MONTH_ROWS = 6;         // Display maximum row view in Month calendar
    int WEEK_ROWS = 1;
    /**
     * The value 2 equals java.util.Calendar.MONDAY, not FirstDay.Monday, which is 1, so the two
     * constants are not interchangeable.
     */
    int WEEK_START_DAY = 2;     // Week start on MONDAY
    int DEFAULT_OFFSET = 0;
    /**
     * Index 0 is Sunday and index 6 is Saturday, which lines up with the FirstDay values Sunday =
     * 0, Monday = 1 and Saturday = 6.
     */
    String[] NAME_OF_DAYS = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
    /**
     * From/to pairs: 0 to 1 for the increasing animation and 1 to 0 for the decreasing one.
     */
    float[] ANIMATION_INCREASING_VALUES = {0f, 1f};
    float[] ANIMATION_DECREASING_VALUES = {1f, 0f};
    int SPAN_COUNT = 7;
    int ANIMATION_ALPHA_DURATION = 300;
    int ANIMATION_SIZE_DURATION = 200;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {WeekViewDirection.FromNone, WeekViewDirection.FromAbove, WeekViewDirection.FromBelow, WeekViewDirection.FromLeft, WeekViewDirection.FromRight})
    @interface WeekViewDirection {
        int FromNone = 0;
        int FromAbove = 1;
        int FromBelow = 2;
        int FromLeft = 4;
        int FromRight = 8;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {FirstDay.Sunday, FirstDay.Monday, FirstDay.Saturday})
    @interface FirstDay {
        int Sunday = 0;
        int Monday = 1;
        int Saturday = 6;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {CalendarPickType.Date, CalendarPickType.Time})
    @interface CalendarPickType {
        int Date = 0;
        int Time = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {CalendarPick.Start, CalendarPick.End})
    @interface CalendarPick {
        int Start = 0;
        int End = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {WeekViewType.None, WeekViewType.DayView, WeekViewType.ThreeDayView, WeekViewType.WeekViewNoWeekend, WeekViewType.WeekView, WeekViewType.Group})
    @interface WeekViewType {
        /**
         * 設定ミスがっち　初期化用途に
         */
        int None = 0;
        /**
         * 1日表示、日付選択
         */
        int DayView = 1;
        /**
         * 3日表示
         */
        int ThreeDayView = 2;
        /**
         * 5日表示（７日ー２日（土日））
         */
        int WeekViewNoWeekend = 3;
        /**
         * 7日表示
         */
        int WeekView = 4;
        /**
         * 3か月、半年、1年表示
         */
        int Group = 5;
    }

}
