/*
 * Reads the JVM default locale and time zone anew on each call, so a change to either default
 * shows up in the next result; DateHelper.toString takes its zone and locale from here.
 */
package jp.selrerex.common.text;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 端末のロケール・タイムゾーンの既定値
 */
public class LocaleSettings {

	private LocaleSettings() {
	}

	/**
	 * 既定のロケールを取得します
	 *
	 * @return 既定のロケール
	 */
	public static Locale getDefaultLocale() {
		return Locale.getDefault();
	}

	/**
	 * 既定のタイムゾーンを取得します
	 *
	 * @return 既定のタイムゾーン
	 */
	public static TimeZone getDefaultTimezone() {
		return TimeZone.getDefault();
	}

	/**
	 * 既定のロケールが日本語かを判定します
	 *
	 * @return 日本語の場合true
	 */
	public static boolean isJapanLocale() {
		// Only the language code is compared, so any Japanese-language locale counts, whatever its
		// country.
		return Locale.JAPANESE.getLanguage().equals(getDefaultLocale().getLanguage());
	}
}
