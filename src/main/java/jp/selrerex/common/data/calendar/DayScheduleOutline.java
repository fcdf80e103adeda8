package jp.selrerex.common.data.calendar;

import java.io.Serializable;
import java.util.List;

public class DayScheduleOutline implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<Object> date;
	private List<ScheduleItem> schedulesData;
	private boolean more;

	public DayScheduleOutline() {
	}

	public List<Object> getDate() {
		return date;
	}

	public List<ScheduleItem> getSchedulesData() {
		return schedulesData;
	}

	public boolean isMore() {
		return more;
	}
}
