package jp.selrerex.common.data.calendar;

import java.io.Serializable;
import java.util.List;

public class ScheduleDay implements Serializable {
	private static final long serialVersionUID = 1L;

	private String date;
	private List<Object> schedulesData;

	public ScheduleDay() {
	}

	public String getDate() {
		return date;
	}

	public List<Object> getSchedulesData() {
		return schedulesData;
	}
}
