package jp.selrerex.common.data.calendar;

import java.io.Serializable;

public class ScheduleIdChange implements Serializable {
	private static final long serialVersionUID = 1L;

	private String begin;
	private String newScheduleID;
	private String oldScheduleID;

	public ScheduleIdChange() {
	}

	public String getBegin() {
		return begin;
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
