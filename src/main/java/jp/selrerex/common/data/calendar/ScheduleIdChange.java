/*
 * Serializable bean that pairs an old and a new schedule ID with a begin and an end Calendar,
 * where all four fields start null and change only through the setters.
 */
package jp.selrerex.common.data.calendar;

import java.util.Calendar;

import java.io.Serializable;

public class ScheduleIdChange implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The Calendar setters store the caller's object without copying it, so later changes to that
	 * object show here.
	 */
	private Calendar begin;
	private Calendar end;
	private String newScheduleID;
	private String oldScheduleID;

	public ScheduleIdChange() {
	}

	public Calendar getBegin() {
		return begin;
	}

	public Calendar getEnd() {
		return end;
	}

	public void setBegin(Calendar begin) {
		this.begin = begin;
	}

	public void setEnd(Calendar end) {
		this.end = end;
	}

	public String getNewScheduleID() {
		return newScheduleID;
	}

	public String getOldScheduleID() {
		return oldScheduleID;
	}

	public void setNewScheduleID(String newScheduleID) {
		this.newScheduleID = newScheduleID;
	}

	public void setOldScheduleID(String oldScheduleID) {
		this.oldScheduleID = oldScheduleID;
	}
}
