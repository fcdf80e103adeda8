/*
 * Orders name/value entries by the raw UTC offset of the time zone that TimeZoneHelper.getID
 * derives from each value. Daylight saving is ignored, and equal offsets compare as equal.
 */
package jp.selrerex.common.util;

import java.util.Comparator;
import java.util.TimeZone;

import jp.selrerex.android.ui.view.NameValueEntry;

/**
 * タイムゾーンの時差で昇順ソートをする
 */
class TimeZoneComparator implements Comparator<NameValueEntry> {
	@Override
	public int compare(NameValueEntry a, NameValueEntry b) {
		String id1 = TimeZoneHelper.getID(a.getValue());
		String id2 = TimeZoneHelper.getID(b.getValue());
		TimeZone t1 = TimeZone.getTimeZone(id1);
		TimeZone t2 = TimeZone.getTimeZone(id2);
		int offset1 = t1.getRawOffset();
		int offset2 = t2.getRawOffset();
		if ( offset1 < offset2 ) {
			return -1;
		} else if ( offset1 == offset2 ) {
			return 0;
		} else {
			return 1;
		}
	}

}
