package jp.selrerex.common.text;

import java.io.Serializable;
import java.util.TimeZone;

public class LocaleSettings implements Serializable {
	private static final long serialVersionUID = 1L;

	private String defaultLocale;
	private TimeZone defaultTimezone;
	private boolean japanLocale;

	public LocaleSettings() {
	}

	public String getDefaultLocale() {
		return defaultLocale;
	}

	public TimeZone getDefaultTimezone() {
		return defaultTimezone;
	}

	public boolean isJapanLocale() {
		return japanLocale;
	}
}
