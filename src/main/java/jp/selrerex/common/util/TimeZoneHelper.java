/*
 * Builds the time-zone choices offered for selection, and converts between TimeZone objects and ID
 * strings that match the inherited PATTERN. getListModalSelectionTimeZone walks every platform ID
 * and keeps those in TIMEZONEID_WINDOWS. It labels each kept zone with its display name, UTC
 * offset and ID, marks the one whose label equals the current value, then sorts the list.
 * getTimeZoneList ensures one entry is checked, and getTimeZone(String) turns a matching string
 * back into a TimeZone.
 */
package jp.selrerex.common.util;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;

import jp.selrerex.android.ui.view.NameValueEntry;

public class TimeZoneHelper extends TimeZoneUtils {
	/**
	 * The zone IDs offered in the selection list. Any platform ID not in this set is left out.
	 */
	final static private HashSet<String> TIMEZONEID_WINDOWS = new HashSet<String>() {
		{
			add("Africa/Casablanca");
			add("Europe/London");
			add("Atlantic/Reykjavik");
			add("Etc/UTC");
			add("Europe/Berlin");
			add("Africa/Windhoek");
			add("Europe/Warsaw");
			add("Europe/Paris");
			add("Europe/Budapest");
			add("Africa/Lagos");
			add("Europe/Bucharest");
			add("Asia/Amman");
			add("Europe/Istanbul");
			add("Asia/Jerusalem");
			add("Africa/Cairo");
			add("Europe/Kaliningrad");
			add("Asia/Damascus");
			add("Africa/Tripoli");
			add("Africa/Johannesburg");
			add("Europe/Kiev");
			add("Asia/Beirut");
			add("Asia/Riyadh");
			add("Africa/Nairobi");
			add("Asia/Baghdad");
			add("Europe/Moscow");
			add("Asia/Tehran");
			add("Asia/Dubai");
			add("Asia/Yerevan");
			add("Asia/Tbilisi");
			add("Asia/Baku");
			add("Indian/Mauritius");
			add("Asia/Kabul");
			add("Asia/Tashkent");
			add("Asia/Karachi");
			add("Asia/Yekaterinburg");
			add("Asia/Colombo");
			add("Asia/Kolkata");
			add("Asia/Kathmandu");
			add("Asia/Almaty");
			add("Asia/Dhaka");
			add("Asia/Novosibirsk");
			add("Asia/Rangoon");
			add("Asia/Krasnoyarsk");
			add("Asia/Bangkok");
			add("Asia/Irkutsk");
			add("Asia/Ulaanbaatar");
			add("Asia/Singapore");
			add("Australia/Perth");
			add("Asia/Shanghai");
			add("Asia/Taipei");
			add("Asia/Seoul");
			add("Asia/Yakutsk");
			add("Asia/Tokyo");
			add("Australia/Adelaide");
			add("Australia/Darwin");
			add("Asia/Vladivostok");
			add("Australia/Sydney");
			add("Pacific/Port_Moresby");
			add("Australia/Brisbane");
			add("Australia/Hobart");
			add("Asia/Magadan");
			add("Pacific/Guadalcanal");
			add("Pacific/Auckland");
			add("Pacific/Fiji");
			add("Etc/GMT-12");
			add("Pacific/Apia");
			add("Pacific/Tongatapu");
			add("Atlantic/Azores");
			add("Atlantic/Cape_Verde");
			add("Etc/GMT+2");
			add("America/Cayenne");
			add("America/Godthab");
			add("America/Bahia");
			add("America/Argentina/Buenos_Aires");
			add("America/Sao_Paulo");
			add("America/Montevideo");
			add("America/St_Johns");
			add("America/Asuncion");
			add("America/Cuiaba");
			add("America/Santiago");
			add("America/La_Paz");
			add("America/Halifax");
			add("America/Caracas");
			add("America/Indiana/Indianapolis");
			add("America/Bogota");
			add("America/New_York");
			add("America/Mexico_City");
			add("America/Regina");
			add("America/Guatemala");
			add("America/Chicago");
			add("America/Phoenix");
			add("America/Chihuahua");
			add("America/Denver");
			add("America/Santa_Isabel");
			add("America/Los_Angeles");
			add("America/Anchorage");
			add("Pacific/Honolulu");
			add("Etc/GMT+11");
			add("Etc/GMT+12");
		}
	};

	public static String getDefaultTimeZone() {
		return getTimezoneId(TimeZone.getDefault());
	}

	public static String getID(String nameMapping) {
		Matcher matcher = PATTERN.matcher(nameMapping.trim()); // Windows版タイムゾーンID
		// Group 2 of PATTERN is the zone ID part, and a string that does not match gives null.
		if (matcher.matches() && matcher.groupCount() == 2) {
			return matcher.group(2);
		}
		return null;
	}

	public static ArrayList<NameValueEntry> getListModalSelectionTimeZone(
			@Nullable String currentTimeZone) {
		final Locale locale = Locale.getDefault();
		String[] ids = TimeZone.getAvailableIDs();
		final ArrayList<NameValueEntry> entryList = new ArrayList<NameValueEntry>(
				ids.length);
		for (String id : ids) {
			TimeZone timeZonelocal = TimeZone.getTimeZone(id);

			// Windows版で使用しているタイムゾーンIDのみ
			if (TIMEZONEID_WINDOWS.contains(timeZonelocal.getID())) {
				// The label for Tokyo, for example, is its localized display name followed by "
				// (UTC+09:00 Asia/Tokyo)". The trailing space from getUTC separates the offset
				// from the ID.
				final String displayName = timeZonelocal.getDisplayName(locale)
						+ " (" + getUTC(timeZonelocal)
						+ timeZonelocal.getID() + ")";
				// The current value is compared with the whole label, not with the entry's value
				// from getTimeZone.
				final boolean isChecked = currentTimeZone != null
						&& displayName.equals(currentTimeZone);
				final NameValueEntry e = new NameValueEntry(displayName,
						getTimeZone(timeZonelocal), isChecked);
				entryList.add(e);
			}
		}
		// ソート
		Collections.sort(entryList, new TimeZoneComparator());
		return entryList;
	}

	public static String getTimeZone(TimeZone tz) {
		return getTimezoneId(tz);
	}

	public static TimeZone getTimeZone(String timeZoneId) {
		if (timeZoneId != null) {
			// Blank or whitespace-only input gives null, as does any string that PATTERN does not
			// match.
			if ((timeZoneId.trim()).equals("")) {
				return null;
			}
			Matcher matcher = PATTERN.matcher(timeZoneId.trim()); // タイムゾーンID

			if (matcher.matches()) {
				if (matcher.groupCount() != 2) {
					return null;
				}

				// Group 1 holds the offset text and group 2 the zone ID.
				String utc = matcher.group(1);
				String wid = matcher.group(2);
				TimeZone timeZonelocal = TimeZone.getTimeZone(wid);
				// TimeZone.getTimeZone returns GMT for an ID it does not know. In that case the
				// zone is renamed to wid and its raw offset is set from the offset text, so the
				// written offset is kept.
				if (!timeZonelocal.getID().equals(wid)) {
					timeZonelocal.setID(wid);
					timeZonelocal.setRawOffset(parseUtc(utc));
				}
				return timeZonelocal;
			}
		}
		return null;
	}

	public static ArrayList<NameValueEntry> getTimeZoneList(
			String currentTimeZone) {
		final ArrayList<NameValueEntry> entryList = getListModalSelectionTimeZone(currentTimeZone);
		boolean isChecked = false;
		for (NameValueEntry entry : entryList) {
			if (entry.isChecked()) {
				isChecked = true;
				break;
			}
		}

		// 選択中のものがなければ先頭を選択
		if (!isChecked) {
			final NameValueEntry nvTemp = entryList.get(0);
			nvTemp.setChecked(true);
			entryList.set(0, nvTemp);
		}

		return entryList;
	}

	public static String getUTC(String nameMapping) {
		Matcher matcher = PATTERN.matcher(nameMapping.trim()); // Windows版タイムゾーンID
		if (matcher.matches() && matcher.groupCount() == 2) {
			// Returns group 1, the offset text, with "UTC" in front.
			return ("UTC" + matcher.group(1));
		}
		return null;
	}

	public static String getUTC(TimeZone timeZone) {
		if (timeZone == null) {
			return null;
		}

		// The raw offset is in milliseconds and ignores daylight saving. For example 19800000
		// gives 19800 s, which is 5 hours and 1800/60 = 30 minutes, so "UTC+05:30 "; -12600000
		// gives "UTC-03:30 ". Zero counts as "+".
		int rawOffset = timeZone.getRawOffset();
		String zhengfu = (rawOffset >= 0) ? "+" : "-";
		return "UTC" + zhengfu
				+ (String.format("%02d", Math.abs(rawOffset) / 1000 / 3600)
						+ ":"
						+ String.format("%02d", Math.abs(rawOffset) / 1000
								% 3600 / 60) + " ");
	}
}
