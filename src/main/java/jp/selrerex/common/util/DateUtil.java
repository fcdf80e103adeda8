package jp.selrerex.common.util;

import java.util.Date;

import jp.selrerex.common.text.DateHelper;

/**
 * 日時文字列の変換ユーティリティ
 */
public class DateUtil {

	/** 日時の書式 */
	private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private DateUtil() {
	}

	/**
	 * 日時文字列(yyyy/MM/dd HH:mm:ss または yyyy-MM-dd HH:mm:ss)を日付にします
	 *
	 * @param str 日時文字列
	 * @return 日付。形式が不正な場合はnull
	 */
	public static Date convertStringToDate(String str) {
		if (str == null) {
			return null;
		}
		return DateHelper.strToDate(str);
	}

	/**
	 * 日付を日時文字列(yyyy-MM-dd HH:mm:ss)にします
	 *
	 * @param date 日付
	 * @return 日時文字列。nullの場合はnull
	 */
	public static String parseDateToString(Date date) {
		if (date == null) {
			return null;
		}
		return DateHelper.toString(date, DATE_TIME_FORMAT);
	}
}
