/*
 * Serializable day with a date and an untyped schedule list, read through getters only; both are
 * null as constructed.
 */
package jp.selrerex.common.data.calendar;

import java.util.Calendar;

import java.io.Serializable;
import java.util.List;

public class ScheduleDay implements Serializable {
	private static final long serialVersionUID = 1L;

	private Calendar date;
	private List<Object> schedulesData;

	public ScheduleDay() {
	}

	public Calendar getDate() {
		return date;
	}

	public List<Object> getSchedulesData() {
		return schedulesData;
	}
}
