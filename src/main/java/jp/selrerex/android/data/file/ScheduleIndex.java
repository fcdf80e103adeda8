package jp.selrerex.android.data.file;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.common.data.calendar.CalendarDay;

/**
 * Index of the days of a loaded calendar: the day's date is the key, its CalendarDay the value.
 */
public class ScheduleIndex implements Serializable {

	private static final long serialVersionUID = 1L;

	private final HashMap<Integer, CalendarDay> mDayIndex = new HashMap<Integer, CalendarDay>();

	/**
	 * Rebuilds the index from the given days; a null list leaves it empty.
	 */
	public void createScheduleIndexMap(List<CalendarDay> days) {
		mDayIndex.clear();
		if (days == null) {
			return;
		}
		for (CalendarDay day : days) {
			if (day != null && day.getDate() != null) {
				mDayIndex.put(dayKey(day.getDate()), day);
			}
		}
	}

	/** The indexed day of the given date, or null. */
	public CalendarDay getDayData(Calendar date) {
		if (date == null) {
			return null;
		}
		return mDayIndex.get(dayKey(date));
	}

	/** True when the index holds a day of the given date's month. */
	public boolean hasCalendar(Calendar month) {
		if (month == null) {
			return false;
		}
		int monthKey = dayKey(month) / 100;
		for (Integer key : mDayIndex.keySet()) {
			if (key / 100 == monthKey) {
				return true;
			}
		}
		return false;
	}

	/** True when the given date is indexed and has schedules. */
	public boolean hasSchedules(Calendar date) {
		CalendarDay day = getDayData(date);
		return day != null && day.getSchedulesData() != null && !day.getSchedulesData().isEmpty();
	}

	private static int dayKey(Calendar date) {
		return date.get(Calendar.YEAR) * 10000 + (date.get(Calendar.MONTH) + 1) * 100
				+ date.get(Calendar.DATE);
	}
}
