/*
 * Converts a time zone into text of the form "UTC+09:00 Asia/Tokyo", and parses a bare "+HH:MM"
 * offset into signed milliseconds. getTimezoneId and parseUtc use only the raw offset.
 * checkMailTimeZone reads the application-wide time zone type setting.
 */
package jp.selrerex.common.util;

import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * タイムゾーンユーティリティ
 */
public class TimeZoneUtils {

	/** "UTC+00:00 Etc/GMT" のパターン */
	protected static final Pattern PATTERN = Pattern.compile("^UTC([\\+\\-][0-9]{2}:[0-9]{2}){1} (.+)$");
	/** +00:00のパターン */
	protected static final Pattern PATTERN_UTC = Pattern.compile("^([\\+\\-])([0-9]{2}):([0-9]{2})$");

	/**
	 * メール受信時間およびフォルダの日付表示の表示基準を判定します
	 * @return タイムゾーン種別が2または3ならtrue
	 */
	public static boolean checkMailTimeZone() {
		int timeZoneType = SelrerexApplication.getTimeZoneType();
		return ( 2 == timeZoneType || 3 == timeZoneType );
	}

	/**
	 * TimezoneからUTC+00:00 Etc/GMT 形式の文字列を取得します
	 *
	 * @param timezone TimeZone
	 * @return UTC+00:00 Etc/GMT 形式の文字列
	 */
	public static String getTimezoneId(TimeZone timezone) {
		if ( timezone == null ) return null;
		int offset = timezone.getRawOffset();
		StringBuilder sb = new StringBuilder();
		sb.append("UTC");
		sb.append(( offset >= 0 )?"+":"-");
		// Example: a raw offset of -12600000 ms gives hours 12600 / 3600 = 3 and minutes 12600 %
		// 3600 / 60 = 30, so "UTC-03:30". The sign is written first because both fields use the
		// absolute value.
		sb.append(String.format("%02d", Math.abs(offset) / 1000 / 60 / 60));
		sb.append(":");
		sb.append(String.format("%02d", Math.abs(offset) / 1000 % (60 * 60) / 60));
		sb.append(" ");
		sb.append(timezone.getID());
		return sb.toString();
	}

	/**
	 * +00:00 形式の文字列から時差をミリ秒単位で取得します
	 *
	 * @param utc +00:00 形式の文字列
	 * @return 時差
	 */
	public static int parseUtc(String utc) {
		if ( utc == null || utc.length() <= 0 ) return 0;
		int offset = 0;
		Matcher matcher = PATTERN_UTC.matcher(utc);
		if ( ! matcher.matches() || matcher.groupCount() != 3 ) return offset;
		// Example: "-05:30" gives (5*3600 + 30*60) * 1000 = 19800000, which is negated to
		// -19800000. Text not matching the pattern yields 0.
		offset = ( Integer.parseInt(matcher.group(2)) * 60 * 60 ) + ( Integer.parseInt(matcher.group(3)) * 60 );
		offset *= 1000;
		if ( "-".equals(matcher.group(1)) ) offset *= -1;
		return offset;
	}

}
