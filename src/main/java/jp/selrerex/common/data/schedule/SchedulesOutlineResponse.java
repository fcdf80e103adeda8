/*
 * Response bean for a calendar outline. It holds a growing list of CalendarDay entries, a flag set
 * by the caller and a timezone string. Callers append days one at a time through addCalendar.
 */
package jp.selrerex.common.data.schedule;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.calendar.CalendarDay;

public class SchedulesOutlineResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * Created empty with each instance, so addCalendar and getCalendars never meet a null list;
	 * the getter returns this same list, not a copy.
	 */
	private List<CalendarDay> calendars = new ArrayList<CalendarDay>();
	/**
	 * False by default; only setReachedMax changes it, and nothing in this class sets it from the
	 * calendar count.
	 */
	private boolean reachedMax;
	/**
	 * Written by its setter but never read back in this class.
	 */
	private String mEnableTimezone;

	public SchedulesOutlineResponse() {
	}

	public void addCalendar(CalendarDay calendar) {
		calendars.add(calendar);
	}

	public List<CalendarDay> getCalendars() {
		return calendars;
	}

	public boolean isReachedMax() {
		return reachedMax;
	}

	public void setReachedMax(boolean reachedMax) {
		this.reachedMax = reachedMax;
	}

	public void setmEnableTimezone(String mEnableTimezone) {
		this.mEnableTimezone = mEnableTimezone;
	}
}
