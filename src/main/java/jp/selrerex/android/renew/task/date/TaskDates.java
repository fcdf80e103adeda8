/*
 * Static helpers for a task list screen: they turn dates into display labels, pick colours and
 * bell icons for due dates, order tasks and copy edited task fields. Weekday selections are passed
 * around as one string of WeekDay tokens separated by single spaces. makeWeekDayList and
 * stringDayOfWeekBuilder build that string, and getDueDateWithRepeat and
 * getTextForDayOfWeekSelected split it on spaces. Deprecated Date getters (getDay, getYear) are
 * mixed with Calendar, so weekday indexes are 0 for Sunday in some places and 1 for Sunday in
 * others. Methods that compare with the current time call new Date() on every call, so their
 * result depends on when they run.
 */
package jp.selrerex.android.renew.task.date;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.widget.CheckBox;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.renew.task.ColorResources;
import jp.selrerex.android.renew.task.DrawableResources;
import jp.selrerex.android.renew.task.TaskStringRes;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.task.RepeatType;
import jp.selrerex.common.data.task.TaskItem;
import jp.selrerex.common.data.task.TaskRepeatItem;
import jp.selrerex.common.util.DateUtil;
import jp.selrerex.common.util.StringUtils;

public class TaskDates {
    public static final int NUMBER_OF_DAYS_IN_A_WEEK = 7;
    /**
     * Offset used by the deprecated Date.getYear(), which counts years from 1900.
     */
    private static final int beginYear = 1900;
    public static final int PLUS_HOUR_FOR_SET_TIME_TODAY = 3;
    /**
     * Equals the value of Calendar.MONDAY, where Sunday is 1.
     */
    public static final int INDEX_OF_MONDAY_IN_DAY_OF_WEEK_CALENDAR = 2;

    public static String dayStr(Context context, Date inputDate) {
        // Kept in Sunday-first order so that Date.getDay(), which gives 0 for Sunday, indexes it
        // directly.
        String[] days = new String[] {
                context.getString(TaskStringRes.time_sunday),
                context.getString(TaskStringRes.time_monday),
                context.getString(TaskStringRes.time_tuesday),
                context.getString(TaskStringRes.time_wednesday),
                context.getString(TaskStringRes.time_thursday),
                context.getString(TaskStringRes.time_friday),
                context.getString(TaskStringRes.time_saturday) };
        Calendar calDate = Calendar.getInstance();
        calDate.set(getExactlyYearFromDate(inputDate), inputDate.getMonth() + 1,
                inputDate.getDay());

        // For a Tuesday, getDay() is 2 and the result is the Tuesday label in parentheses.
        return "(" + days[inputDate.getDay()] + ")";
    }
    
    public static String createZipPassKey(String email, String deviceId,
            int currentTimestamp, String tel) {
        // Joins the four values with '+' in a fixed order, so a caller that rebuilds the key must
        // pass the same values in the same order; StringBuilder writes a null argument as the text
        // "null".
        StringBuilder sf = new StringBuilder();
        sf.append(email);
        sf.append('+');
        sf.append(deviceId);
        sf.append('+');
        sf.append(currentTimestamp);
        sf.append('+');
        sf.append(tel);
        return sf.toString();
    }

    // Add value to date
    public static Date addDay(Date date, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }

    /**
     * Calendar.add carries over into the next day, month or year, so adding 3 hours to 22:30 gives
     * 01:30 the next day.
     */
    public static Date addHour(Date date, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTime();
    }

    public static String getDayOfWeek(Date date) {
        // Locale.US keeps the English day name whatever the device language.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.US); // the day of the week spelled out completely
        return simpleDateformat.format(date);
    }

    // Special Date
    public static Date getMondayOfNextWeek(Date date) {
        // The week start keeps the time of day, so the Monday seven days later has the same time
        // as the input date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getWeekStartDate(date));
        calendar.add(Calendar.DAY_OF_MONTH, NUMBER_OF_DAYS_IN_A_WEEK);
        return calendar.getTime();
    }

    public static Date getDayOfNextWeek(Date date) {
        // Moves exactly seven days ahead, with no snapping to the start of a week.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, NUMBER_OF_DAYS_IN_A_WEEK);
        return cal.getTime();
    }

    // String
    public static String makeWeekDayList() {
        // Produces the Monday to Friday tokens joined by spaces; passing this string to
        // getTextForDayOfWeekSelected gives the single weekdays label.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(WeekDay.MONDAY.getDaysOfWeek());
        stringBuilder.append(" ");
        stringBuilder.append(WeekDay.TUESDAY.getDaysOfWeek());
        stringBuilder.append(" ");
        stringBuilder.append(WeekDay.WEDNESDAY.getDaysOfWeek());
        stringBuilder.append(" ");
        stringBuilder.append(WeekDay.THURSDAY.getDaysOfWeek());
        stringBuilder.append(" ");
        stringBuilder.append(WeekDay.FRIDAY.getDaysOfWeek());
        return stringBuilder.toString();
    }

    public static String getTextForRepeat(Context activity, TaskRepeatItem taskRepeatItem) {
        // An empty repeat type means the task does not repeat, so no label is shown.
        if (StringUtils.isEmpty(taskRepeatItem.getRepeatType())) {
            return "";
        }
        int intervalValue = taskRepeatItem.getInterval();
        int stringId;
        if (taskRepeatItem.getRepeatType().equals(RepeatType.DAILY.getType())) {
            // An interval of 1 uses the plain every-period text; any other interval is passed as
            // the format argument, so an interval of 3 with DAILY goes into every_number_day.
            if (intervalValue == 1) {
                stringId = TaskStringRes.every_day;
                return activity.getString(stringId);
            } else {
                stringId = TaskStringRes.every_number_day;
                return activity.getString(stringId, intervalValue);
            }
        } else if (taskRepeatItem.getRepeatType().equals(RepeatType.WEEKSLY.getType())) {
            if (intervalValue == 1) {
                stringId = TaskStringRes.every_week;
                return activity.getString(stringId);
            } else {
                stringId = TaskStringRes.every_number_week;
                return activity.getString(stringId, intervalValue);
            }
        } else if (taskRepeatItem.getRepeatType().equals(RepeatType.MONTHLY.getType())) {
            if (intervalValue == 1) {
                stringId = TaskStringRes.every_month;
                return activity.getString(stringId);
            } else {
                stringId = TaskStringRes.every_number_month;
                return activity.getString(stringId, intervalValue);
            }
        } else if (taskRepeatItem.getRepeatType().equals(RepeatType.YEARLY.getType())) {
            if (intervalValue == 1) {
                stringId = TaskStringRes.every_year;
                return activity.getString(stringId);
            } else {
                stringId = TaskStringRes.every_number_year;
                return activity.getString(stringId, intervalValue);
            }
        } else {
            return "";
        }
    }

    public static String formatDateToString(Date date) {
        SimpleDateFormat simpleDateFormat;
        // Drops the year for dates in the current year, so a date this year shows as month/day and
        // a date in another year shows with the four-digit year in front.
        if (isSameYear(date, new Date())) {
            simpleDateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
        } else {
            simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        }
        return simpleDateFormat.format(date);
    }

    public static String formatTimeToString(Date date) {
        // Always 24-hour time, whatever the device's clock setting.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    public static String formatDeadlineString(Context context, Date date) {
        String duestr = context.getResources().getString(TaskStringRes.due);
        // The date part becomes the localised "today" label when the date is today, otherwise the
        // date followed by its weekday.
        String date_str = convertDateFormatTime(context, date);
        return duestr + " " + date_str;
    }

    public static String formatReminderString(Context context, Date date) {
        // The remind_me text is used as a format string that takes the date first and the time
        // second.
        String str1 = context.getResources().getString(TaskStringRes.remind_me);
        // For a reminder today the date part is an empty string, so only the time fills the
        // format.
        String date_str = convertDate(context, date);
        String time_str = convertTime(date);
        return String.format(str1, date_str, time_str);
    }

    public static String convertDate(Context context, Date date) {
        // Unlike convertDateFormatTime, a null date gives an empty string here rather than null.
        if (date == null) {
            return "";
        } else {
            if (isSameDay(date, new Date())) {
                return "";
            } else {
                return dateWithDayString(context, date);
            }
        }
    }

    public static String dateWithDayString(Context context, Date date) {
        // For example, a date earlier this year gives the month/day text, a space, and the weekday
        // label in parentheses.
        return formatDateToString(date) + " " + dayStr(context, date);
    }

    public static String convertDateFormatTime(Context context, Date date) {
        // Callers must handle a null result for a null date.
        if (date == null) {
            return null;
        } else {
            if (isSameDay(date, new Date())) {
                return context.getString(TaskStringRes.time_today);
            } else {
                return dateWithDayString(context, date);
            }
        }
    }

    public static String convertTime(Date date) {
        // A null date gives an empty string, so callers can concatenate the result without a null
        // check.
        if (date == null) {
            return "";
        } else {
            return formatTimeToString(date);
        }
    }

    public static boolean isEmptyList(@SuppressWarnings("rawtypes") List list) { //NOPMD
        // Treats a null list the same as an empty one.
        return list == null || list.isEmpty();
    }

    /**
     * Uses Date.getDay(), so the result follows the default time zone.
     */
    public static boolean isWeekend(Date date) {
        // Date.getDay(): 0 = Sunday, 6 = Saturday
        return date.getDay() == 0 || date.getDay() == 6;
    }

    /**
     * The week starts on Monday whatever the default locale, so a Sunday date maps to the Monday
     * before it. The time of day is kept.
     */
    public static Date getWeekStartDate(Date date) {
        // Setting the first day of the week before setting DAY_OF_WEEK makes the Monday chosen
        // belong to a week that runs Monday to Sunday, whatever the locale default.
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return cal.getTime();
    }

    public static int getExactlyYearFromDate(Date date) {
        // For example, a Date in 2024 gives getYear() 124, and adding 1900 gives 2024.
        return date.getYear() + beginYear;
    }

    public static int getYearForDate(int year) {
        // Inverse of getExactlyYearFromDate: 2024 becomes 124, the form that Date's deprecated
        // year fields use.
        return (year - beginYear);
    }

    /**
     * Orders tasks by the sort condition currently saved in TaskSettings. Equal keys give 0.
     */
    public static int compareTaskToSort(TaskItem task1, TaskItem task2) {
        // Used as a comparator; it reads the saved sort setting on every comparison, so the
        // setting must not change while a sort is running.
        int result;
        TaskSettings option = TaskSettings.getInstance();
        SortingCondition sortingCondition = option.getTaskSortingConditional();
        SortingType sortingType = sortingCondition.getSortingType();

        if (sortingType == SortingType.SORT_BY_NAME) {
            // A null subject is replaced in the task object itself, so sorting by name leaves
            // those tasks with an empty subject afterwards.
            if (task1.getSubject() == null) {
                task1.setSubject("");
            }
            if (task2.getSubject() == null) {
                task2.setSubject("");
            }
            // Descending order is made by swapping the operands, not by negating the result.
            if (sortingCondition.isDescSorting()) {
                result = task2.getSubject().compareToIgnoreCase(task1.getSubject());
            } else {
                result = task1.getSubject().compareToIgnoreCase(task2.getSubject());
            }
        } else if (sortingType == SortingType.SORT_BY_CREATE_DATE) {
            if (sortingCondition.isDescSorting()) {
                result = task2.getCreateDate().compareTo(task1.getCreateDate());
            } else {
                result = task1.getCreateDate().compareTo(task2.getCreateDate());
            }
        } else {
            // sort by due date
            Date dueDate1 = task1.getDueDate();
            // In ascending order a task without a due date sorts before one that has a due date,
            // and in descending order it sorts after.
            Date dueDate2 = task2.getDueDate();

            if ((dueDate1 == null) && (dueDate2 != null)) {
                if (sortingCondition.isDescSorting()) {
                    result = 1;
                } else {
                    result = -1;
                }
            } else if ((dueDate1 != null) && (dueDate2 == null)) {
                if (sortingCondition.isDescSorting()) {
                    result = -1;
                } else {
                    result = 1;
                }
            } else {
                // Only reached when both due dates are null or both are set, so a null dueDate1
                // here means both are null and the tasks fall back to their create dates.
                if ((dueDate1 == null)) {
                    dueDate1 = task1.getCreateDate();
                    dueDate2 = task2.getCreateDate();
                }

                if (sortingCondition.isDescSorting()) {
                    result = dueDate2.compareTo(dueDate1);
                } else {
                    result = dueDate1.compareTo(dueDate2);
                }
            }
        }
        return result;
    }

    public static boolean isEqualConditional(SortingCondition conditional1,
            SortingCondition conditional2) {
        // A null on either side gives false, even when both are null.
        if (conditional1 != null && conditional2 != null) {
            if (conditional1.isDescSorting() == conditional2.isDescSorting()
                    && conditional1.getSortingType() == conditional2.getSortingType()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static List<String> getListTaskId(List<TaskItem> tasks) {
        // Keeps the order of the tasks and any repeated ids.
        List<String> listTaskId = new ArrayList<String>();
        for (TaskItem task : tasks) {
            listTaskId.add(task.getTaskId());
        }
        return listTaskId;
    }

    public static int getTextColorIdWithDateTime(Date date, boolean isComplete) {
        // A null date or a completed task always gives gray.
        if (date != null && !isComplete) {
            // Today is checked first, so a due time earlier today stays blue; only earlier days
            // turn red.
            if (isSameDay(date, new Date())) {
                return ColorResources.primary_blue;
            } else if (date.before(new Date())) {
                return ColorResources.text_red;
            } else {
                // Future dates use the same blue as today.
                return ColorResources.primary_blue;
            }
        }
        return ColorResources.text_gray;
    }

    public static int getImageAlarmDefault(boolean isComplete) {
        if (isComplete) {
            return DrawableResources.alarm_off;
        }
        return DrawableResources.bell_yellow;
    }

    public static int getImageResourceWithDateTime(Date date, boolean isComplete) {
        if (isComplete) {
            return DrawableResources.alarm_off;
        } else if (date != null && date.before(new Date())) {
            return DrawableResources.bell_red;
        }
        return DrawableResources.bell_yellow;
    }

    public static String getDefaultAddressName(int currentSwitchSelectedAccountId,
            List<ServiceAccount> serviceAccountList,
            List<ServiceItem> serviceList) {
        // A mail address on the service item of the selected account takes priority over any
        // account name.
        ServiceItem serviceItem = ServiceItemUtil.getServiceItem(serviceList, currentSwitchSelectedAccountId);
        if (serviceItem != null) {
            String address = serviceItem.getMailAddress();
            if (address != null) {
                return address;
            }
        }

        // Otherwise the account is looked up only among the accounts that the two util calls treat
        // as mail services.
        List<ServiceAccount> mailActiveAccounts = ServiceItemUtil.getMailServiceList(serviceAccountList, serviceList);
        ServiceAccount account = ServiceAccountUtil.find(mailActiveAccounts, currentSwitchSelectedAccountId);
        if (account != null) {
            return account.getName();
        } else if (mailActiveAccounts != null && mailActiveAccounts.size() > 0) {
            // If the selected account is not in that list, the first mail account's name is used;
            // with no mail accounts the result is empty.
            return mailActiveAccounts.get(0).getName();
        } else {
            return "";
        }
    }

    public static boolean isSameDay(Date date1, Date date2) {
        // Both calendars use the default time zone, and the year is compared as well, so the same
        // day of year in different years is not a match.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        return cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }

    public static final boolean isSameYear(Date date1, Date date2) {
        // getYear() counts years from 1900, and two values are equal exactly when the calendar
        // years are equal.
        if (date1.getYear() == date2.getYear()) {
            return true;
        }
        return false;
    }

    public static Date getDueDateWithRepeat(String dueStr) {
        // Tokens that match no WeekDay value are ignored, and a repeated token only sets its flag
        // again.
        String[] parts = dueStr.split(" ");
        // Indexes follow Date.getDay(): 0 is Sunday through 6 is Saturday.
        boolean[] listDayChecked = new boolean[7];
        for (String part : parts) {
            if (part.equals(WeekDay.SUNDAY.getDaysOfWeek())) {
                listDayChecked[0] = true;
            } else if (part.equals(WeekDay.MONDAY.getDaysOfWeek())) {
                listDayChecked[1] = true;
            } else if (part.equals(WeekDay.TUESDAY.getDaysOfWeek())) {
                listDayChecked[2] = true;
            } else if (part.equals(WeekDay.WEDNESDAY.getDaysOfWeek())) {
                listDayChecked[3] = true;
            } else if (part.equals(WeekDay.THURSDAY.getDaysOfWeek())) {
                listDayChecked[4] = true;
            } else if (part.equals(WeekDay.FRIDAY.getDaysOfWeek())) {
                listDayChecked[5] = true;
            } else if (part.equals(WeekDay.SATURDAY.getDaysOfWeek())) {
                listDayChecked[6] = true;
            }
        }

        Date today = new Date();
        int todayIndex = today.getDay();
        // If today is one of the selected days, the current moment itself is returned, time
        // included.
        if (listDayChecked[todayIndex]) {
            return today;
        }

        // Pick the next selected weekday after today, wrapping around to the first one
        List<Integer> listIntForDays = new ArrayList<Integer>();
        // The loop collects the selected day indexes, and today's index is added to them so the
        // sorted list shows where the next selected day falls.
        for (int i = 0; i < listDayChecked.length; i++) {
            if (listDayChecked[i]) {
                listIntForDays.add(i);
            }
        }
        listIntForDays.add(todayIndex);
        // Example: today is Wednesday (3) and Monday and Friday are selected, so the sorted list
        // is [1, 3, 5] and the day after 3 is 5, Friday.
        Collections.sort(listIntForDays);
        int chosenIndex = todayIndex;
        for (int i = 0; i < listIntForDays.size(); i++) {
            if (listIntForDays.get(i) == todayIndex) {
                // When today is last in the list, the search wraps to the first entry: on Saturday
                // (6) with only Monday selected, the list is [1, 6] and Monday is chosen.
                if (i == listIntForDays.size() - 1) {
                    // If no token matched, the list holds only today and today's index is chosen.
                    chosenIndex = listIntForDays.get(0);
                } else {
                    chosenIndex = listIntForDays.get(i + 1);
                }
                break;
            }
        }

        Calendar calendar = Calendar.getInstance();
        // Calendar counts Sunday as 1, so the 0-based index is shifted by one; index 5 (Friday)
        // becomes Calendar.FRIDAY, which is 6.
        int gt = chosenIndex + 1;
        // This moves within the calendar's current week and keeps the current time of day.
        calendar.set(Calendar.DAY_OF_WEEK, gt);
        Date nextDueDate = calendar.getTime();
        // A chosen day that fell earlier in the current week is pushed seven days ahead, as in the
        // Saturday-to-Monday case.
        if (nextDueDate.before(new Date())) {
            nextDueDate = getDayOfNextWeek(nextDueDate);
        }
        return nextDueDate;
    }

    public static String getTextForDayOfWeekSelected(Context context, String daysOfWeek) {
        if (StringUtils.isEmpty(daysOfWeek)) {
            return "";
        }
        String[] parts = daysOfWeek.split(" ");
        // Here index 0 is Monday and 6 is Sunday, unlike the Sunday-first index in
        // getDueDateWithRepeat, so labels come out Monday first.
        boolean[] listDayCheck = new boolean[7];
        // Counts matched tokens, not distinct days, so a repeated token is counted each time it
        // appears.
        int dayChecked = 0;
        for (String part : parts) {
            if (part.equals(WeekDay.MONDAY.getDaysOfWeek())) {
                listDayCheck[0] = true;
                dayChecked++;
            } else if (part.equals(WeekDay.TUESDAY.getDaysOfWeek())) {
                listDayCheck[1] = true;
                dayChecked++;
            } else if (part.equals(WeekDay.WEDNESDAY.getDaysOfWeek())) {
                listDayCheck[2] = true;
                dayChecked++;
            } else if (part.equals(WeekDay.THURSDAY.getDaysOfWeek())) {
                listDayCheck[3] = true;
                dayChecked++;
            } else if (part.equals(WeekDay.FRIDAY.getDaysOfWeek())) {
                listDayCheck[4] = true;
                dayChecked++;
            } else if (part.equals(WeekDay.SATURDAY.getDaysOfWeek())) {
                listDayCheck[5] = true;
                dayChecked++;
            } else if (part.equals(WeekDay.SUNDAY.getDaysOfWeek())) {
                listDayCheck[6] = true;
                dayChecked++;
            }
        }
        // Five matches with neither Saturday nor Sunday set gives the single weekdays label
        // instead of a list.
        if (dayChecked == 5 && !listDayCheck[5] && !listDayCheck[6]) {
            return context.getResources().getString(TaskStringRes.weekdays);
        }
        StringBuilder sf = new StringBuilder();
        for (int i = 0; i < listDayCheck.length; i++) {
            if (listDayCheck[i]) {
                if (i == 0) {
                    sf.append(context.getString(TaskStringRes.str_monday));
                    sf.append(", ");
                }
                if (i == 1) {
                    sf.append(context.getString(TaskStringRes.str_tuesday));
                    sf.append(", ");
                }
                if (i == 2) {
                    sf.append(context.getString(TaskStringRes.str_wednesday));
                    sf.append(", ");
                }
                if (i == 3) {
                    sf.append(context.getString(TaskStringRes.str_thursday));
                    sf.append(", ");
                }
                if (i == 4) {
                    sf.append(context.getString(TaskStringRes.str_friday));
                    sf.append(", ");
                }
                if (i == 5) {
                    sf.append(context.getString(TaskStringRes.str_saturday));
                    sf.append(", ");
                }
                if (i == 6) {
                    // Sunday, always the last label, is added without a trailing separator.
                    sf.append(context.getString(TaskStringRes.str_sunday));
                }
            }
        }
        // Trim removes the trailing space, so the text ends in a comma unless Sunday was added
        // last.
        String result = sf.toString().trim();
        if (!listDayCheck[6] && !StringUtils.isEmpty(result)) {
            // Removes that final comma: for Monday and Wednesday, "Monday, Wednesday, " trims to
            // "Monday, Wednesday," and ends as "Monday, Wednesday".
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    public static String addDayOfWeekString(String result, String contentNotify) {
        // An empty prefix is left out so the result does not start with a space.
        if (StringUtils.isEmpty(result)) {
            return contentNotify;
        }
        return result + " " + contentNotify;
    }

    public static void setThemeForTaskCheckBox(Context context,
            boolean isComplete, CheckBox ... checkBoxes) {
        // A ColorStateList uses the first spec that matches, and a negative attribute means the
        // state is absent, so the first entry applies to unchecked boxes and the second to checked
        // ones.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_checked }, // unchecked
                new int[] { android.R.attr.state_checked } // checked
        };

        int colorBgGayColor = ColorResources.colorBgGray;
        int color_gray_line = ColorResources.color_gray_line;

        // Colours line up with the states by index: completed tasks get the gray pair, other tasks
        // the theme's secondary colour unchecked and primary colour checked.
        int[] colors = new int[] {
                context.getResources().getColor(isComplete ? colorBgGayColor : ThemeManager.getInstance().getSecondaryColorRes()),
                context.getResources().getColor(isComplete ? color_gray_line : ThemeManager.getInstance().getPrimaryColorRes())
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        for (int i = 0; i < checkBoxes.length; i++) {
            CheckBox checkBox = checkBoxes[i];
            // The compat call applies the tint through the support library, so the same code
            // covers all supported API levels.
            android.support.v4.widget.CompoundButtonCompat.setButtonTintList(checkBox,
                    colorStateList);
        }
    }

    public static String stringDayOfWeekBuilder(List<String> dayOfWeekList) {
        StringBuilder sb = new StringBuilder();
        // Builds the space-separated token string that the weekday parsers here split on; an empty
        // list gives an empty string.
        for (String day : dayOfWeekList) {
            sb.append(day);
            sb.append(" ");
        }
        return sb.toString().trim();
    }

    public static void setStrikeThroughSubjectIfDone(boolean isComplete,
            TextView tvSubjectTask) {
        if (isComplete) {
            // OR sets only the strike-through bit and AND with its complement clears only that
            // bit, so other paint flags on the view are kept.
            tvSubjectTask.setPaintFlags(tvSubjectTask.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvSubjectTask.setPaintFlags(tvSubjectTask.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
    
    public static int[] convertListIntegerToArray(List<Integer> listInt) {
        int[] listIntResult = new int[listInt.size()];
        for (int i = 0; i < listInt.size(); i++) {
            // Auto-unboxing throws NullPointerException if the list holds a null element.
            listIntResult[i] = listInt.get(i);
        }
        return listIntResult;
    }
    
    public static void updateTaskProperties(TaskItem taskDb, TaskItem taskEdit) {
        // Does nothing when either task is null; otherwise fields are copied from the edited task
        // into the stored one.
        if (taskEdit == null || taskDb == null) {
            return;
        }
        taskDb.setTaskId(taskEdit.getTaskId());
        taskDb.setSubject(taskEdit.getSubject());
        Date dueDate = taskEdit.getDueDate();
        if (dueDate != null) {
            long startTimeCalendar = dueDate.getTime();
            taskDb.setDueDateStr(DateUtil.parseDateToString(new Date(startTimeCalendar)));
        }

        // This also writes the due date string, after the due date above, so when both dates are
        // set the repetition start is what ends up stored.
        Date repetitionFrom = taskEdit.getRepetitionFrom();
        if (repetitionFrom != null) {
            long startTimeCalendar = repetitionFrom.getTime();
            taskDb.setDueDateStr(DateUtil.parseDateToString(new Date(startTimeCalendar)));
        }

        TaskRepeatItem taskRepeatItemEdit = taskEdit.getTaskRepeatItem();
        // The stored task gets a new repeat item built from the edited one's type, interval and
        // selected days instead of the same object.
        TaskRepeatItem taskRepeatItemDb = new TaskRepeatItem(
        		taskRepeatItemEdit.getRepeatType(),
        		taskRepeatItemEdit.getInterval(), taskRepeatItemEdit.getDayOfWeekSelectedList());
        taskDb.setTaskRepeatItem(taskRepeatItemDb);

        Date createDate = taskEdit.getCreateDate();
        if (createDate != null) {
            long startTimeCalendar = createDate.getTime();
            taskDb.setCreateDateStr(DateUtil.parseDateToString(new Date(startTimeCalendar)));
        }

        // Dates are stored as strings through DateUtil, and a null date leaves the stored string
        // as it was.
        Date remiderDate = taskEdit.getReminderDate();
        if (remiderDate != null) {
            long startTimeCalendar = remiderDate.getTime();
            taskDb.setRemiderDateStr(DateUtil.parseDateToString(new Date(startTimeCalendar)));
        }

        // Flags and body are copied without null checks, so the stored values always end up equal
        // to the edited ones.
        taskDb.setReminder(taskEdit.isReminder());
        taskDb.setComplete(taskEdit.isComplete());
        taskDb.setBody(taskEdit.getBody());
        taskDb.setAllProperties(taskEdit.isAllProperties());
        taskDb.setRecurring(taskEdit.isRecurring());

    }
}
