package jp.selrerex.common.text;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日時ユーティリティ。
 */
public class DateHelper {

	public final static String DefaultDateFormat = "yyyy-MM-dd";
	public final static String DefaultDateTimeFormat = "yyyy-MM-dd hh:mm:ss";
	public final static String DefaultDateTimeFormatWithTimeZone = "yyyy-MM-dd hh:mm:ss 'Z'";

	/** LOG TAG. */
	private static String LOGTAG = "DateHelper";

	private static final SimpleDateFormat simpleDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat parseSimpleDateTimeWithTimeZoneFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'Z'");
	private static final SimpleDateFormat parseSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	
	static {
		// These two formats render in the device default zone. The parse formats keep the default
		// they were created with.
		simpleDateTimeFormat.setTimeZone(TimeZone.getDefault());
		simpleDateFormat.setTimeZone(TimeZone.getDefault());
	}

	/**
	 * 現在の日時を取得する。
	 * 
	 * @param timeZone 
	 * @return
	 */
	public static Date getCurrentDate(TimeZone timeZone) {
		Calendar calendar = Calendar.getInstance(timeZone);
		return calendar.getTime();
	}
	
	/**
	 * 現在のUTC時刻を取得する。
	 * 
	 * @return
	 */
	public static Date getCurrentUTCDate() {
		return getCurrentDate(TimeZone.getTimeZone("UTC"));
	}
	
	/**
	 * Date construct Date string by the default format.
	 * 
	 * @param date
	 * @return
	 */
	public static String getDefaultDateString(Date date) {
		if (date != null) {
			return simpleDateFormat.format(date);
		}
		
		return null;
	}
	
	/**
	 * Date construct Datetime String by the default format.
	 * 
	 * @param date
	 * @return
	 */
	public static String getDefaultDatetimeString(Date date) {
		if (date != null) {
			return simpleDateTimeFormat.format(date);
		}

		return null;
	}
	
	/**
	 * timeZone has or does not have?
	 * 
	 * @param dateTime
	 * @return
	 */
	public static boolean hasTimeZone(String dateTime) {
		// null counts as no zone. A zone is assumed when the text splits on spaces into more than
		// two parts, e.g. date, time and zone make three.
		if (dateTime == null) {
			return false;
		}
		
		String[] dts = dateTime.split(" ");
		if(dts.length > 2) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * parse "Day" String by the default format. 
	 * 
	 * @param date
	 * @return
	 * @throws ParseException
	 */
	public static Date parseDefaultDate(String date) throws ParseException {
		if (date == null) {
			return null;
		}
		
		return parseSimpleDateFormat.parse(date);
	}
	
	/**
	 * parse "Date" String by the default format.
	 * 
	 * @param date
	 * @return
	 * @throws ParseException
	 */
	public static Date parseDefaultDatetime(String date) throws ParseException {
		if (date == null) {
			return null;
		}
		
		if (!hasTimeZone(date)) {
			date += " Z";
		}
		
		return parseSimpleDateTimeWithTimeZoneFormat.parse(date);
	}
	
	/**
	 * 文字列を日付型に変換する。 不正な形式の場合、nullを返す。
	 * 
	 * @param str 日付文字列
	 * @return 日付型
	 */
	public static Date strToDate(String str) {
		// Tries the slash form first, then the hyphen form. Returns null when neither parses.
		Date date = strToDate("yyyy/MM/dd HH:mm:ss", str);

		if (date == null) {
			date = strToDate("yyyy-MM-dd HH:mm:ss", str);
		}

		return date;
	}

	/**
	 * 文字列を日付型に変換する。 不正な形式の場合、nullを返す。
	 * 
	 * @param str 日付文字列
	 * @param type 指定のフォーマット
	 * @return 日付型
	 */
	public static Date strToDate(String type, String str) {
		// A new formatter per call, so no state is shared with other callers.
		SimpleDateFormat sdf = new SimpleDateFormat(type, Locale.JAPANESE);
		// Non-lenient parsing makes out-of-range fields such as month 13 or hour 25 fail instead
		// of rolling into the next month or day.
		sdf.setLenient(false);

		try {
			return sdf.parse(str);
		} catch (ParseException e) {
			Log.w(LOGTAG, e.getMessage());
			return null;
		} finally {
			sdf = null;
		}
	}
	
	/**
	 * 日付を指定のフォーマットで文字列に変換する。
	 * @param date 日付
	 * @param type 指定のフォーマット
	 * @return 日付文字列
	 */
	public static String toString(Date date, String type) {
		// Uses the LocaleSettings default zone, which may differ from the JVM default used by the
		// static formats.
		return toString(date,type,LocaleSettings.getDefaultTimezone());
	}

	/**
	 * 日付を指定のフォーマットとタイムゾーンで文字列に変換する。
	 * @param date 日付
	 * @param type 指定のフォーマット
	 * @param timeZone タイムゾーン
	 * @return 日付文字列
	 */
	public static String toString(Date date, String type, TimeZone timeZone) {
		// Month and weekday names follow the LocaleSettings default locale.
		SimpleDateFormat format = new SimpleDateFormat(type, LocaleSettings.getDefaultLocale());
		format.setTimeZone(timeZone);
		return format.format(date);
	}
	
}
