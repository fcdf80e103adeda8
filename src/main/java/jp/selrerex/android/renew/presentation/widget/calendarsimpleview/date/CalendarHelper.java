/*
 * Date arithmetic, text formatting and shared calendar-widget state, held in a single enum
 * instance so that every caller reads and writes the same first day of week, view type, pager
 * heights, cell sizes, scroll date and selection date. When the class initializes, the start and
 * end bounds are computed about 500 months either side of the current time and aligned to Mondays.
 * Week and month pager positions are converted to dates and back relative to that start. Week
 * helpers take firstDayOfWeek as java.util.Calendar constants minus one (0 Sunday, 1 Monday, 6
 * Saturday), while Joda DateTime numbers Monday 1 to Sunday 7. A per-day counter map is filled by
 * updateDateMap, read by getIndexOfDate and emptied by clearDateMap.
 */
package jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jp.selrerex.android.renew.StringRes2;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemWeek;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay;

import org.joda.time.DateTime;

/**
 * 
 * <p> 年月日の表示方法などを扱う
 */
public enum CalendarHelper {

	/**
	 * The only constant, so getInstance() and every static-looking access share one set of mutable
	 * fields for the whole process.
	 */
	INSTANCE;

	private static final int DATE_STRING_LENGTH = 50;
	/**
	 * Evaluates to 604,800,000, the milliseconds in seven days, so dividing by it in
	 * weekPositionFromDate counts whole weeks.
	 */
	private static final long MILLIS_OF_DAY = 7 * 24 * 60 * 60 * 1000;
	private static final int RANGE_MONTHS_BEFORE_INIT = 500;
	private static final int RANGE_MONTHS_AFTER_INIT = 500;
	/**
	 * Encoded as Calendar.X minus one: 0 is Sunday and 1 is Monday; switches elsewhere handle only
	 * 0, 1 and sometimes 6.
	 */
	private int firstDayOfWeek = Calendar.SUNDAY - 1;

	private boolean needShowDayLabel = true;

	/**
	 * 0 is treated as month view by isMonthView; other values are stored but not interpreted here.
	 */
	private int currentCalendarType = 0;
	private boolean needScrollToSelectedDate = true;

	/* Configure height*/
	private int cellWidth = 0;
	private int cellHeight = 0;
	private int monthViewPagerHeight;
	private int weekViewPagerHeight;

	/**
	 * Field initializers run in declaration order when INSTANCE is created, so these bounds are
	 * fixed relative to class-load time until setStartDate or setEndDate replaces them.
	 */
	private DateTime startDate = getStartDate();
	private DateTime endDate = getEndDate();

	private DateTime scrollDate = new DateTime();
	private DateTime selectionDate = new DateTime();

	/**
	 * Keys are "year | month | day" with Joda's 1-based month; values count how often
	 * updateDateMap saw that day.
	 */
	private android.support.v4.util.ArrayMap<String, Integer> showDayMap = new android.support.v4.util.ArrayMap<>();

	private static String format24Hours(int hour) {
		return String.format("%02d:%02d", hour, 0);
	}

	/**
	 * Any firstDayOfWeek other than 0 or 1 falls through to a fresh Calendar for the current
	 * moment, not a week start.
	 */
	public static Calendar getBeginDayOfWeek(int firstDayOfWeek, Calendar calendar) {
		switch (firstDayOfWeek) {
		case Calendar.SUNDAY - 1:
			return createBeginningOfWeekBasedSunday(calendar);
		case Calendar.MONDAY - 1:
			return createBeginningOfWeekBasedMonday(calendar);
		}

		return Calendar.getInstance();
	}

	/**
	 * Unlike the begin variants, the returned end day keeps the input's time of day.
	 */
	public static Calendar getEndDayOfWeek(int firstDayOfWeek, Calendar calendar) {
		switch (firstDayOfWeek) {
		case Calendar.SUNDAY - 1:
			return createEndOfWeekBasedSunday(calendar);
		case Calendar.MONDAY - 1:
			return createEndOfWeekBasedMonday(calendar);
		}

		return Calendar.getInstance();
	}

	private static Calendar createBeginningOfWeekBasedMonday(Calendar calendar) {
		Calendar result = (Calendar) calendar.clone();
		int dow = calendar.get(Calendar.DAY_OF_WEEK);
		// Calendar numbers Sunday 1 to Saturday 7, so Monday is 2; Wednesday (4) gives 2 - 4 = -2,
		// landing on Monday, and Sunday needs -6 to reach the previous Monday.
		final int val = dow == Calendar.SUNDAY ? -6 : (2 - result.get(Calendar.DAY_OF_WEEK));
		result.add(Calendar.DATE, val);
		result.set(Calendar.HOUR_OF_DAY, 0);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		return result;
	}

	private static Calendar createBeginningOfWeekBasedSunday(Calendar calendar) {
		Calendar result = (Calendar) calendar.clone();
		// Wednesday (4) gives 1 - 4 = -3, landing on the preceding Sunday, then the time is reset
		// to midnight.
		result.add(Calendar.DATE, 1 - result.get(Calendar.DAY_OF_WEEK));
		result.set(Calendar.HOUR_OF_DAY, 0);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		return result;
	}

	private static Calendar createEndOfWeekBasedMonday(Calendar calendar) {
		Calendar result = (Calendar) calendar.clone();
		// Wednesday (4) gives 8 - 4 = 4 days ahead, which is Sunday; a Sunday input is already the
		// end and is left unchanged.
		final int val = 7 - result.get(Calendar.DAY_OF_WEEK) + 1;
		int dow = calendar.get(Calendar.DAY_OF_WEEK);
		if (dow != Calendar.SUNDAY) {
			result.add(Calendar.DATE, val);
		}
		return result;
	}

	private static Calendar createEndOfWeekBasedSunday(Calendar calendar) {
		Calendar result = (Calendar) calendar.clone();
		// Wednesday (4) adds 3 days to reach Saturday; a Saturday input adds 0.
		result.add(Calendar.DAY_OF_WEEK, 7 - calendar.get(Calendar.DAY_OF_WEEK));
		return result;
	}

	public static CalendarHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * Index 0 is Sunday through 6 Saturday; any other index throws ArrayIndexOutOfBoundsException,
	 * and all seven labels are resolved from resources on every call.
	 */
	public final static String dayStr(Context context, int day) {
		String[] weekdays = {
				context.getString(StringRes2.Calendar_SundayLabel),
				context.getString(StringRes2.Calendar_MondayLabel),
				context.getString(StringRes2.Calendar_TuesdayLabel),
				context.getString(StringRes2.Calendar_WednesdayLabel),
				context.getString(StringRes2.Calendar_ThursdayLabel),
				context.getString(StringRes2.Calendar_FridayLabel),
				context.getString(StringRes2.Calendar_SaturdayLabel)
		};
		return weekdays[day];
	}

	/**
	 * Holds 25 labels, "00:00" to "23:00" followed by "00:00" again at index 24, so a day can be
	 * drawn with both its start and end line labelled.
	 */
	public final static String[] s24Hours = {
			format24Hours(0),
			format24Hours(1),
			format24Hours(2),
			format24Hours(3),
			format24Hours(4),
			format24Hours(5),
			format24Hours(6),
			format24Hours(7),
			format24Hours(8),
			format24Hours(9),
			format24Hours(10),
			format24Hours(11),
			format24Hours(12),
			format24Hours(13),
			format24Hours(14),
			format24Hours(15),
			format24Hours(16),
			format24Hours(17),
			format24Hours(18),
			format24Hours(19),
			format24Hours(20),
			format24Hours(21),
			format24Hours(22),
			format24Hours(23),
			format24Hours(0)
	};

	/**
	 * Returns 2 for any density of 1.5 or more and 0 below that; the density bands only carry
	 * comments.
	 */
	public int animateContainerExtraSideOffset(Resources res) {
		int offset = 0;
		final float density = res.getDisplayMetrics().density;
		if (density >= 4.0) {
			offset = 2;
			// xxxhdpi
		} else if (density >= 3.0) {
			offset = 2;
			// xxhdpi
		} else if (density >= 2.0) {
			offset = 2;
			// xhdpi
		} else if (density >= 1.5) {
			// hdpi
			offset = 2;
		} else {
			// mdpi
			offset = 0;
		}
		return offset;
	}

	/**
	 * Maps density to 0 at 3.0 and above, 1 from 2.0, 2 from 1.0, and 0 below 1.0.
	 */
	public int animateContainerExtraTopOffset(Resources res) {
		int offset = 0;
		final float density = res.getDisplayMetrics().density;
		if (density >= 4.0) {
			// xxxhdpi
			offset = 0;
		} else if (density >= 3.0) {
			// xxhdpi
			offset = 0;
		} else if (density >= 2.0) {
			// xhdpi
			offset = 1;
		} else if (density >= 1.5) {
			// hdpi
			offset = 2;
		} else if (density >= 1.0) {
			// mdpi
			offset = 2;
		} else {
			offset = 0;
		}
		return offset;
	}

	public void clearDateMap() {
		showDayMap.clear();
	}

	/**
	 * A visible weekday label row adds seven children and one row to the grid counts below.
	 */
	public int dayLabelExtraChildCount() {
		return needShowDayLabel ? 7 : 0;
	}

	public int dayLabelExtraRow() {
		return needShowDayLabel ? 1 : 0;
	}

	/**
	 * Days from the start of date's week back to date, for a week starting on firstDayOfWeek (0 =
	 * Sunday .. 6 = Saturday). Joda numbers Monday 1 .. Sunday 7, so Sunday becomes 0 here.
	 */
	public int daysFromWeekStart(DateTime date, int firstDayOfWeek) {
		return ((date.getDayOfWeek() % 7) - firstDayOfWeek + 7) % 7;
	}

	/**
	 * Get count of days between 2 dates.
	 *
	 * @param dateStart - the earlier date
	 * @param dateEnd   - the later date
	 * @return the number of days between the two dates
	 */
	public int daysBetween(Calendar dateStart, Calendar dateEnd) {
		// Each instant is shifted by its zone offset before dividing by a day, so the count is of
		// local calendar days: 23:00 one evening to 01:00 next morning gives 1, not 0.
		long numDays = (dateEnd.getTimeInMillis() + dateEnd.getTimeZone().getOffset(dateEnd.getTimeInMillis())) / DateUtils.DAY_IN_MILLIS - (dateStart.getTimeInMillis() + dateStart.getTimeZone().getOffset(dateStart.getTimeInMillis())) / DateUtils.DAY_IN_MILLIS;
		return (int) numDays;
	}

	/**
	 * Sunday-first gives -1 and Saturday-first -2, other values 0; isTheSameWeek subtracts this,
	 * moving dates forward so the chosen week lines up with an ISO Monday-to-Sunday week.
	 */
	public int firstDayOffset() {
		int daysOffsetToFirstDay = 0;
		switch (firstDayOfWeek) {
		case Calendar.SUNDAY - 1:
			daysOffsetToFirstDay = -1;
			break;
		case Calendar.SATURDAY - 1:
			daysOffsetToFirstDay = -2;
			break;
		}
		return daysOffsetToFirstDay;
	}

	public int firstDayOffsetWithMonth() {
		int daysOffsetToFirstDay = 0;
		// getInstance() returns this same object, since the enum has one constant.
		switch (CalendarHelper.getInstance().getFirstDayOfWeek()) {
		case Calendar.MONDAY - 1:
			daysOffsetToFirstDay = -1;
			break;
		case Calendar.SATURDAY - 1:
			daysOffsetToFirstDay = 1;
			break;
		}
		return daysOffsetToFirstDay;
	}

	/**
	 * Produces text such as "09:05 ~ 10:30" from each calendar's own hour and minute fields.
	 */
	public String formatAgendaTime(Calendar fromDate, Calendar toDate) {
		return String.format(Locale.ENGLISH,
				"%02d:%02d ~ %02d:%02d",
				fromDate.get(Calendar.HOUR_OF_DAY),
				fromDate.get(Calendar.MINUTE),
				toDate.get(Calendar.HOUR_OF_DAY),
				toDate.get(Calendar.MINUTE)
		);
	}

	/**
	 * monthOfYear is Calendar's 0-based month; the time of day comes from now, and a lenient
	 * Calendar rolls values over, so day 32 becomes the 1st or 2nd of the next month.
	 */
	public String formatPickDate(int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		Date mDate = calendar.getTime();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return simpleDateFormat.format(mDate);
	}

	public String formatPickDate(Calendar calendar) {
		Date mDate = calendar.getTime();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return simpleDateFormat.format(mDate);
	}

	public String formatPickDate(DateTime dateTime) {
		// Subtracts 1 because Joda months run 1 to 12 while the delegate expects Calendar's
		// 0-based month.
		return formatPickDate(dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
	}

	public String formatPickTime(int hourOfDay, int minute) {
		return String.format(
				Locale.ENGLISH,
				"%02d:%02d",
				hourOfDay,
				minute
		);
	}

	public String formatPickTime(Calendar calendar) {
		return String.format(
				Locale.ENGLISH,
				"%02d:%02d",
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE)
		);
	}

	/**
	 * Rounds up to the next full hour when minutes are not zero: 10:15 gives "11:00", and 23:30
	 * gives "00:00" because only the hour of the next day is printed.
	 */
	public String formatPickTime(DateTime dateTime) {
		if (dateTime.getMinuteOfHour() != 0) {
			dateTime = dateTime.plusHours(1).withMinuteOfHour(0);
		}
		return String.format(
				Locale.ENGLISH,
				"%02d:%02d",
				dateTime.getHourOfDay(),
				dateTime.getMinuteOfHour()
		);
	}

	public String formatTitle(DateTime date, boolean isAgendaHeaderContainer) {
		Date dateTo = new Date();
		dateTo.setTime(date.getMillis());
		// Agenda headers get the default locale's long date style; other headers get month and
		// year only.
		if (isAgendaHeaderContainer) {
			return DateFormat.getDateInstance(DateFormat.LONG).format(dateTo);
		} else {
			return formatTitleNoDay(date);
		}
	}

	public String formatTitleNoDay(DateTime date) {
		String titleFormatted = "MMMM yyyy";
		// True for any ja or zh default language, which then gets a year-first pattern with
		// literal 年 and 月.
		if (isJapanOrChina()) {
			titleFormatted = "yyyy年MM月";
		}
		final SimpleDateFormat sdf = new SimpleDateFormat(titleFormatted, Locale.getDefault());
		return sdf.format(date.toDate());
	}

	public String formatTitleWithDay(DateTime date) {
		String titleFormatted = "dd MMMM yyyy";
		if (isJapanOrChina()) {
			titleFormatted = "yyyy年MM月dd日";
		}
		final SimpleDateFormat sdf = new SimpleDateFormat(titleFormatted, Locale.getDefault());
		return sdf.format(date.toDate());
	}

	public String formatWeekText(DateTime start, DateTime end) {
		if (isJapanOrChina()) {
			return new StringBuilder()
					.append(new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(start.toDate()))
					.append(" ー ")
					.append(new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(end.toDate())).toString();

		} else {
			// Only the start month is printed, followed by both day numbers, so a week from the
			// 30th to the 5th reads like "Mar 30 ー 5".
			return new StringBuilder()
					.append(new SimpleDateFormat("MMM", Locale.getDefault()).format(start.toDate()))
					.append(" ")
					.append(start.getDayOfMonth())
					.append(" ー ")
					.append(end.getDayOfMonth()).toString();
		}
	}

	/**
	 * month is Joda's 1-based month; the time of day is taken from now, and an invalid date such
	 * as day 31 of a 30-day month makes Joda throw.
	 */
	public DateTime getCalendar(int year, int month, int day) {
		return new DateTime().withDate(year, month, day);
	}

	public DateTime getCalendar(CalendarDay calendarDay) {
		return getCalendar(calendarDay.getYear(), calendarDay.getMonth(), calendarDay.getDay());
	}

	/**
	 * mPickDate must be "yyyy-MM-dd" and mPickTime "HH:mm"; a parse failure is only printed,
	 * leaving today's date with seconds and milliseconds from now, while the hour and minute are
	 * still applied.
	 */
	public Calendar getCalendarFromPicker(String mPickDate, String mPickTime) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Calendar targetDate = Calendar.getInstance();
		try {
			targetDate.setTime(simpleDateFormat.parse(mPickDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A time string without a colon or with non-numeric parts throws here, since only
		// ParseException is caught above.
		String[] timeParsed = mPickTime.split(":");

		targetDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeParsed[0]));
		targetDate.set(Calendar.MINUTE, Integer.parseInt(timeParsed[1]));
		return targetDate;
	}

	public int getCellHeight() {
		return cellHeight;
	}

	public int getCellWidth() {
		return cellWidth;
	}

	public int getCurrentCalendarType() {
		return currentCalendarType;
	}

	/**
	 * The anchor is the Sunday of startDate's ISO week; monthPositionFromDate uses the same
	 * anchor, so the two convert positions and dates back and forth.
	 */
	public DateTime getDateByMonthPosition(int monthPosition) {
		return startDate.withDayOfWeek(7).plusMonths(monthPosition);
	}

	public DateTime getDateByWeekPosition(int weekPosition) {
		return startDate.withDayOfWeek(7).plusWeeks(weekPosition);
	}

	/**
	 * Sunday-first steps back from that week's Monday to the Sunday before it; Monday-first
	 * returns the Monday; any other value returns the current time.
	 */
	public DateTime getDateByWeekPosition(int weekPosition, int firstDayOfWeek) {
		DateTime dateTime = new DateTime();
		switch (firstDayOfWeek) {
		case Calendar.SUNDAY - 1:
			dateTime = CalendarHelper.getInstance().getDateByWeekPosition(weekPosition).withDayOfWeek(1).plusDays(-1);
			return dateTime;
		case Calendar.MONDAY - 1:
			dateTime = CalendarHelper.getInstance().getDateByWeekPosition(weekPosition).withDayOfWeek(1);
			return dateTime;
		}
		return dateTime;
	}

	/**
	 * On ParseException the result is the current time with no hour or minute applied; other
	 * exceptions from a malformed time string are not caught.
	 */
	public DateTime getDateTimeFromPicker(String mPickDate, String mPickTime) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String[] timeParsed = mPickTime.split(":");
		DateTime targetDate = new DateTime();
		try {
			targetDate = targetDate
					.withMillis(simpleDateFormat.parse(mPickDate).getTime());
			targetDate = targetDate.withHourOfDay(
					Integer.parseInt(timeParsed[0]))
					.withMinuteOfHour(Integer.parseInt(timeParsed[1]));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return targetDate;
	}

	/**
	 * Goes 501 months ahead, back to the 1st, then forward 8 minus Joda's day of week: a Wednesday
	 * 1st (3) moves 5 days to the next Monday, and a Monday 1st moves a full 7.
	 */
	public DateTime getEndDate() {
		DateTime date = new DateTime().plusMonths(RANGE_MONTHS_AFTER_INIT + 1);
		date = date.plusDays(-date.getDayOfMonth() + 1);
		date = date.plusDays(7 - date.getDayOfWeek() + 1);
		return date;
	}

	/**
	 * Keeps the time of day, in the default zone, of the given instant.
	 */
	public long getFirstDayOfMonth(long date) {
		return new DateTime().withMillis(date).withDayOfMonth(1).getMillis();
	}

	public int getFirstDayOfWeek() {
		return firstDayOfWeek;
	}

	/**
	 * Builds the key exactly as updateDateMap does; a day never counted returns 0.
	 */
	public int getIndexOfDate(DateTime date) {
		String targetDate = date.getYear() + " | " + date.getMonthOfYear() + " | " + date.getDayOfMonth();
		if (showDayMap.get(targetDate) == null) {
			return 0;
		} else {
			return showDayMap.get(targetDate);
		}
	}

	public int getMonthViewPagerHeight() {
		return monthViewPagerHeight;
	}

	/**
	 * 13:45 gives 13 * 60 + 45 = 825.
	 */
	public int getPassedMinutesInDay(int hourOfDay, int minute) {
		return hourOfDay * 60 + minute;
	}

	public int getPassedMinutesInDay(Calendar calendar) {
		return getPassedMinutesInDay(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
	}

	/**
	 * Returns the stored bound, unlike getEndDate, which recomputes from the current time on every
	 * call.
	 */
	public DateTime getSavedEndDate() {
		return endDate;
	}

	public DateTime getScrollDate() {
		return scrollDate;
	}

	public DateTime getSelectionDate() {
		return selectionDate;
	}

	/**
	 * Goes 500 months back, to the 1st, then back to the Monday of that ISO week; a Sunday 1st (7)
	 * moves back 6 days, and the time of day is kept.
	 */
	public DateTime getStartDate() {
		DateTime date = new DateTime().plusMonths(-RANGE_MONTHS_BEFORE_INIT);
		date = date.plusDays(-date.getDayOfMonth() + 1);
		date = date.plusDays(-date.getDayOfWeek() + 1);
		return date;
	}

	public DateTime getTimeOfNextDay(DateTime date) {
		return date.plusDays(1);
	}

	public DateTime getTimeOfNextMonth(DateTime date, int monthGap) {
		return date.plusMonths(monthGap);
	}

	public DateTime getTimeOfNextWeek(DateTime date) {
		return date.plusWeeks(1);
	}

	public DateTime getTimeOfPrevDay(DateTime date) {
		return date.plusDays(-1);
	}

	public DateTime getTimeOfPrevMonth(DateTime date, int monthGap) {
		return date.plusMonths(-monthGap);
	}

	public DateTime getTimeOfPrevWeek(DateTime date) {
		return date.plusWeeks(-1);
	}

	public int getWeekOfMonth(DateTime date) {
		// Worked example, 1st on Wednesday (3). Monday-first, the 6th: (5+2)/7+1 = 2.
		// Sunday-first, the 5th: (4+3)/7+1 = 2.
		return (date.getDayOfMonth() - 1 + daysFromWeekStart(date.withDayOfMonth(1), firstDayOfWeek)) / 7 + 1;
	}

	public int getWeekViewPagerHeight() {
		return weekViewPagerHeight;
	}

	public boolean isInRangeOfWeek(AgendaItemWeek week, Calendar fromTimeOfCurrentWeek) {
		// Because && binds tighter than ||, this is true when the instant falls strictly between
		// the start day's midnight and the end day's 23:59:59, or sits exactly at the start day's
		// midnight.
		return getDateOnly(week.startDateOfWeek).isBefore(
				new DateTime().withMillis(fromTimeOfCurrentWeek.getTimeInMillis()))
				&& getMaxDateOnly(week.endDateOfWeek).isAfter(
				new DateTime().withMillis(fromTimeOfCurrentWeek.getTimeInMillis()))
				|| getDateOnly(week.startDateOfWeek).isEqual(
				new DateTime().withMillis(fromTimeOfCurrentWeek.getTimeInMillis()));
	}

	public boolean isInRangeOfWeek(AgendaItemWeek week, DateTime fromTimeOfCurrentWeek) {
		return getDateOnly(week.startDateOfWeek).isBefore(
				fromTimeOfCurrentWeek)
				&& getMaxDateOnly(week.endDateOfWeek).isAfter(
				fromTimeOfCurrentWeek)
				|| getDateOnly(week.startDateOfWeek).isEqual(
				fromTimeOfCurrentWeek);
	}

	public boolean isInRangeOfWeek(DateTime startDateOfWeek, DateTime endDateOfWeek, DateTime fromTimeOfCurrentWeek) {
		return getDateOnly(startDateOfWeek).isBefore(
				fromTimeOfCurrentWeek)
				&& getMaxDateOnly(endDateOfWeek).isAfter(
				fromTimeOfCurrentWeek)
				|| getDateOnly(startDateOfWeek).isEqual(
				fromTimeOfCurrentWeek);
	}

	/**
	 * Only type 0 counts as month view.
	 */
	public boolean isMonthView() {
		return currentCalendarType == 0;
	}

	public boolean isNeedScrollToSelectedDate() {
		return needScrollToSelectedDate;
	}

	public boolean isNeedShowDayLabel() {
		return needShowDayLabel;
	}

	/**
	 * Compares year and day-of-year as computed in each calendar's own time zone.
	 */
	public boolean isSameDay(Calendar cal1, Calendar cal2) {
		return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
				cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
	}

	public boolean isSameDay(DateTime date1, DateTime date2) {
		return isTheSameMonth(date1, date2) && date1.getDayOfMonth() == date2.getDayOfMonth();
	}

	/**
	 * A null second calendar yields false instead of throwing; the first must not be null.
	 */
	public boolean isSameDayAndHour(Calendar cal1, Calendar cal2) {
		if (cal2 != null)
			return isSameDay(cal1, cal2) && cal1.get(Calendar.HOUR_OF_DAY) == cal2.get(Calendar.HOUR_OF_DAY);
		return false;
	}

	public boolean isSameDayHourMinute(Calendar cal1, Calendar cal2) {
		if (cal2 != null)
			return isSameDayAndHour(cal1, cal2) && cal1.get(Calendar.MINUTE) == cal2.get(Calendar.MINUTE);
		return false;
	}

	public boolean isTheSameMonth(DateTime date1, DateTime date2) {
		return date1.getYear() == date2.getYear() && date1.getMonthOfYear() == date2.getMonthOfYear();
	}

	public boolean isTheSameMonthToScrollDate(DateTime dateTime) {
		return isTheSameMonth(scrollDate, dateTime);
	}

	public boolean isTheSameWeek(DateTime date1, DateTime date2) {
		// With Sunday-first, subtracting -1 moves every date one day forward, so a Sunday falls
		// into the ISO week of the Monday after it and Sunday-to-Saturday weeks compare as one ISO
		// week.
		date1 = date1.minusDays(CalendarHelper.getInstance().firstDayOffset());
		date2 = date2.minusDays(CalendarHelper.getInstance().firstDayOffset());
		return date1.getWeekyear() == date2.getWeekyear() && date1.getWeekOfWeekyear() == date2.getWeekOfWeekyear();
	}

	public boolean isTheSameWeekToScrollDate(DateTime dateTime) {
		return isTheSameWeek(scrollDate, dateTime);
	}

	/**
	 * Column 0 is the first day of the week: Sunday-first marks columns 0 and 6, Monday-first
	 * marks Saturday and Sunday at 5 and 6, and other settings mark none.
	 */
	public boolean isWeekendByColumnNumber(int column) {
		switch (firstDayOfWeek) {
		case Calendar.SUNDAY - 1:
			return column == 0 || column == 6;
		case Calendar.MONDAY - 1:
			return column == 5 || column == 6;
		default:
			return false;
		}
	}

	public int monthPositionFromDate(DateTime date) {
		// Shadows the field with the same Sunday anchor used by getDateByMonthPosition: an anchor
		// in month 3 of one year and a date in month 2 of the next give 12 + (2 - 3) = 11.
		DateTime startDate = this.startDate.withDayOfWeek(7);
		return (date.getYear() - startDate.getYear()) * 12 + (date.getMonthOfYear() - startDate.getMonthOfYear());
	}

	public void setCellHeight(int cellHeight) {
		this.cellHeight = cellHeight;
	}

	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;
	}

	public void setCurrentCalendarType(int currentCalendarType) {
		this.currentCalendarType = currentCalendarType;
	}

	public void setEndDate(DateTime endDate) {
		this.endDate = endDate;
	}

	public void setFirstDayOfWeek(int firstDayOfWeek) {
		this.firstDayOfWeek = firstDayOfWeek;
	}

	public void setMonthViewPagerHeight(int monthViewPagerHeight) {
		this.monthViewPagerHeight = monthViewPagerHeight;
	}

	public void setNeedScrollToSelectedDate(boolean needScrollToSelectedDate) {
		this.needScrollToSelectedDate = needScrollToSelectedDate;
	}

	public void setNeedShowDayLabel(boolean needShowDayLabel) {
		this.needShowDayLabel = needShowDayLabel;
	}

	public void setScrollDate(DateTime scrollDate) {
		this.scrollDate = scrollDate;
	}

	public void setSelectionDate(DateTime selectionDate) {
		this.selectionDate = selectionDate;
	}

	public void setStartDate(DateTime startDate) {
		this.startDate = startDate;
	}

	public void setWeekViewPagerHeight(int weekViewPagerHeight) {
		this.weekViewPagerHeight = weekViewPagerHeight;
	}

	/**
	 * Midnight of the current day in the default time zone.
	 */
	public Calendar today() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	/**
	 * The first call for a day stores 1, and each later call adds one until clearDateMap.
	 */
	public void updateDateMap(DateTime date) {
		String mapKey = date.getYear() + " | " + date.getMonthOfYear() + " | " + date.getDayOfMonth();
		int currentIndex = 0;
		if (showDayMap.get(mapKey) != null) {
			currentIndex = showDayMap.get(mapKey);
		}
		currentIndex++;
		showDayMap.put(mapKey, currentIndex);
	}

	public int weekPositionFromDate(DateTime date) {
		// Counts whole weeks from startDate, truncated: with a Monday start, the Sunday six days
		// later gives 0 and the next Monday gives 1.
		return (int) ((date.getMillis() - startDate.getMillis()) / MILLIS_OF_DAY);
	}

	public int weekPositionFromDate(DateTime date, int firstDayOfWeek) {
		DateTime temp = date;
		// Sunday-first treats a Sunday as opening the next week, so it is moved to that Monday:
		// the Sunday six days after the start then gives 7 days and position 1.
		if (firstDayOfWeek == Calendar.SUNDAY - 1 && temp.getDayOfWeek() == 7) {
			temp = temp.plusDays(1);
		}
		return (int) ((temp.getMillis() - startDate.getMillis()) / MILLIS_OF_DAY);
	}

	private DateTime getDateOnly(DateTime time) {
		DateTime date = time;
		date = date.withHourOfDay(0);
		date = date.withMinuteOfHour(0);
		date = date.withSecondOfMinute(0);
		date = date.withMillisOfSecond(0);
		return date;
	}

	/**
	 * The millisecond field is left as it was, so the upper bound is 23:59:59 plus the input's
	 * milliseconds.
	 */
	private DateTime getMaxDateOnly(DateTime time) {
		DateTime date = time;
		date = date.withHourOfDay(23);
		date = date.withMinuteOfHour(59);
		date = date.withSecondOfMinute(59);
		return date;
	}

	/**
	 * Only language codes are compared, so JAPAN and JAPANESE both match "ja", and every Chinese
	 * constant matches "zh", whatever the region.
	 */
	private static boolean isJapanOrChina() {
		return Locale.getDefault().getLanguage().equals(Locale.JAPAN.getLanguage())
				|| Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage())
				|| Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())
				|| Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage())
				|| Locale.getDefault().getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())
				|| Locale.getDefault().getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage());
	}

}
