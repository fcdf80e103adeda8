package jp.selrerex.common.data.calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class CalendarDay implements Serializable {
	private static final long serialVersionUID = 1L;

	private Calendar date;
	private List<ScheduleItem> schedulesData;
	private int status;
	private boolean more;
	private CalendarDay day;

	public CalendarDay() {
	}

	public CalendarDay(CalendarDay day) {
		this.day = day;
	}

	// TODO addAll(List<CalendarDay>)

	// TODO get(int)

	public Calendar getDate() {
		return date;
	}

	public List<ScheduleItem> getSchedulesData() {
		return schedulesData;
	}

	public int getStatus() {
		return status;
	}

	public boolean isMore() {
		return more;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

	public void setSchedulesData(List<ScheduleItem> schedulesData) {
		this.schedulesData = schedulesData;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	// TODO size()
}
