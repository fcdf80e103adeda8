/*
 * Static helpers that parse and format schedule dates in fixed Locale.US patterns, compute
 * reference days at midnight, and classify a day's schedules into morning and afternoon bits.
 * Parsing and formatting turn null, empty or unparsable input into null instead of throwing. Every
 * method that returns a Calendar gives a new instance and leaves its argument unchanged.
 */
package jp.selrerex.common.data.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * スケジュールの日付を扱うユーティリティ
 */
public class DateUtil {

	/** 当月の1日 */
	public static final int BASE_MONTH = 1;
	/** 当週の日曜日 */
	public static final int BASE_WEEK = 2;
	/** 今日 */
	public static final int BASE_DAY = 3;

	/** 日付の書式 */
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	/** 日時の書式 */
	private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/** ログ出力用の書式 */
	private static final String READABLE_FORMAT = "yyyy/MM/dd HH:mm:ss";

	/** 午前の予定あり */
	private static final int STATUS_AM = 1;
	/** 午後の予定あり */
	private static final int STATUS_PM = 2;

	private DateUtil() {
	}

	/**
	 * 日付文字列(yyyy-MM-dd)を解析します
	 *
	 * @param date 日付文字列
	 * @return 日付。解析できない場合はnull
	 */
	public static Calendar toDate(String date) {
		return parse(date, DATE_FORMAT);
	}

	/**
	 * 日時文字列(yyyy-MM-dd HH:mm:ss)を解析します
	 *
	 * @param dateTime 日時文字列
	 * @return 日時。解析できない場合はnull
	 */
	public static Calendar toDateTime(String dateTime) {
		return parse(dateTime, DATE_TIME_FORMAT);
	}

	/**
	 * 日付を文字列(yyyy-MM-dd)にします
	 *
	 * @param date 日付
	 * @return 日付文字列。nullの場合はnull
	 */
	public static String toDateString(Calendar date) {
		return format(date, DATE_FORMAT);
	}

	/**
	 * 日時を文字列(yyyy-MM-dd HH:mm:ss)にします
	 *
	 * @param time 日時
	 * @return 日時文字列。nullの場合はnull
	 */
	public static String toTimeString(Calendar time) {
		return format(time, DATE_TIME_FORMAT);
	}

	/**
	 * ログ出力用の文字列にします
	 *
	 * @param date 日時
	 * @return 文字列
	 */
	public static String toReadableString(Calendar date) {
		return format(date, READABLE_FORMAT);
	}

	/**
	 * 今日の日付(時刻は0:00)を取得します
	 *
	 * @return 今日
	 */
	public static Calendar getBaseDate() {
		return getBaseDate(BASE_DAY);
	}

	/**
	 * 基準日(時刻は0:00)を取得します
	 *
	 * @param type 1:当月の1日、2:当週の日曜日、3:今日
	 * @return 基準日
	 */
	public static Calendar getBaseDate(int type) {
		// Starts from now truncated to midnight. Type 1 moves to the 1st of the month and type 2
		// back to Sunday; any other value, 3 included, keeps today.
		Calendar base = getBalseDate(Calendar.getInstance());
		switch (type) {
		case BASE_MONTH:
			base.set(Calendar.DAY_OF_MONTH, 1);
			break;
		case BASE_WEEK:
			// Calendar numbers Sunday as 1, so a Wednesday (4) moves back 3 days, and on a Sunday
			// the offset is 0.
			base.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - base.get(Calendar.DAY_OF_WEEK));
			break;
		default:
			break;
		}
		return base;
	}

	/**
	 * 指定日時と同じ日の0:00を新しいCalendarで取得します
	 *
	 * @param date 日時
	 * @return その日の0:00。nullの場合はnull
	 */
	public static Calendar getBalseDate(Calendar date) {
		if (date == null) {
			return null;
		}
		// Works on a clone so the caller's Calendar is not changed; the four time fields are
		// zeroed and the time zone is kept.
		Calendar base = (Calendar) date.clone();
		base.set(Calendar.HOUR_OF_DAY, 0);
		base.set(Calendar.MINUTE, 0);
		base.set(Calendar.SECOND, 0);
		base.set(Calendar.MILLISECOND, 0);
		return base;
	}

	/**
	 * 1日の予定の有無を午前・午後で判定します
	 *
	 * @param date 日付
	 * @param schedules その日の予定
	 * @return 0:なし、1:午前のみ、2:午後のみ、3:午前と午後
	 */
	public static int getSchedulesDayStatus(Calendar date, List<ScheduleItem> schedules) {
		if (date == null || schedules == null) {
			return 0;
		}
		// The day is split at noon into midnight to noon and noon to the next midnight.
		Calendar dayBegin = getBalseDate(date);
		Calendar noon = (Calendar) dayBegin.clone();
		noon.set(Calendar.HOUR_OF_DAY, 12);
		Calendar dayEnd = (Calendar) dayBegin.clone();
		dayEnd.add(Calendar.DAY_OF_MONTH, 1);

		int status = 0;
		for (ScheduleItem item : schedules) {
			// A missing begin counts as the start of the day and a missing end as the next
			// midnight, so an item with neither sets both bits.
			Calendar begin = (item.getBegin() != null) ? item.getBegin() : dayBegin;
			Calendar end = (item.getEnd() != null) ? item.getEnd() : dayEnd;
			// The checks are strict, so touching a boundary does not count: 09:00 to 12:00 gives
			// 1, 12:00 to 13:00 gives 2, and 11:00 to 13:00 gives 3. Items wholly outside the day
			// set no bit.
			if (begin.before(noon) && end.after(dayBegin)) {
				status |= STATUS_AM;
			}
			if (end.after(noon) && begin.before(dayEnd)) {
				status |= STATUS_PM;
			}
		}
		return status;
	}

	/**
	 * 指定ユーザーのカレンダーを取得します
	 *
	 * @param calendars ユーザーごとのカレンダー
	 * @param userId ユーザーID
	 * @return そのユーザーの日ごとの予定。該当しない場合はnull
	 */
	public static List<CalendarDay> getUserCalendar(List<UserCalendar> calendars, String userId) {
		if (calendars == null) {
			return null;
		}
		for (UserCalendar calendar : calendars) {
			// Returns the first calendar whose non-null user id equals userId; a null userId never
			// matches.
			if (calendar.getUserID() != null && calendar.getUserID().equals(userId)) {
				return calendar.getCalendar();
			}
		}
		return null;
	}

	private static Calendar parse(String text, String pattern) {
		if (text == null || text.length() == 0) {
			return null;
		}
		try {
			Calendar cal = Calendar.getInstance();
			// Uses the default time zone of Calendar.getInstance. A new SimpleDateFormat is built
			// on every call because instances are not thread-safe. The format is lenient by
			// default, so a month of 13 rolls into the next year. Text after a matched prefix is
			// ignored, so toDate also accepts a full date-time string and drops the time.
			cal.setTime(new SimpleDateFormat(pattern, Locale.US).parse(text));
			return cal;
		} catch (ParseException e) {
			return null;
		}
	}

	private static String format(Calendar date, String pattern) {
		if (date == null) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		// Formats with the Calendar's own time zone, so the text shows that Calendar's local
		// fields and not the device zone's.
		format.setTimeZone(date.getTimeZone());
		return format.format(date.getTime());
	}
}
