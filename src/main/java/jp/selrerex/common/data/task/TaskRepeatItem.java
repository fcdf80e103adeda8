/*
 * Holds the repeat settings of one task: a repeat type, an interval and a text of selected
 * weekdays, set through the three-argument constructor or the setters. TaskItem keeps one as a
 * field, so this class is serializable for TaskItem to serialize with it.
 */
package jp.selrerex.common.data.task;

import java.io.Serializable;

public class TaskRepeatItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String dayOfWeekSelectedList;
	private int interval;
	private String repeatType;

	public TaskRepeatItem() {
	}

	/**
	 * Matches repeatType, interval and daysOfWeek in TaskModifyRequest, where the weekday text has
	 * a different name.
	 */
	public TaskRepeatItem(String repeatType, int interval, String dayOfWeekSelectedList) {
		this.repeatType = repeatType;
		this.interval = interval;
		this.dayOfWeekSelectedList = dayOfWeekSelectedList;
	}

	public String getDayOfWeekSelectedList() {
		return dayOfWeekSelectedList;
	}

	public int getInterval() {
		return interval;
	}

	public String getRepeatType() {
		return repeatType;
	}

	public void setDayOfWeekSelectedList(String dayOfWeekSelectedList) {
		this.dayOfWeekSelectedList = dayOfWeekSelectedList;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void setRepeatType(String repeatType) {
		this.repeatType = repeatType;
	}
}
