/*
 * Serializable holder for one calendar day: its Calendar date, its ScheduleItem list and a more
 * flag. Each is set and read through plain accessors, with no copying or validation.
 */
package jp.selrerex.common.data.calendar;

import java.util.Calendar;

import java.io.Serializable;
import java.util.List;

public class SchedulesDayData implements Serializable {
	private static final long serialVersionUID = 1L;

	private Calendar date;
	private List<ScheduleItem> schedulesData;
	private boolean more;

	public SchedulesDayData() {
	}

	/**
	 * Returns the same Calendar instance that was set, so changing it changes this day's date.
	 */
	public Calendar getDate() {
		return date;
	}

	public List<ScheduleItem> getSchedulesData() {
		return schedulesData;
	}

	public boolean isMore() {
		return more;
	}

	public void setDate(Calendar date) {
		this.date = date;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

	public void setSchedulesData(List<ScheduleItem> schedulesData) {
		this.schedulesData = schedulesData;
	}
}
