package jp.selrerex.common.data.calendar;

import java.util.ArrayList;
import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class CalendarDay implements Serializable {
	private static final long serialVersionUID = 1L;

	private Calendar date;
	private List<ScheduleItem> schedulesData;
	private int status;
	private boolean more;

	public CalendarDay() {
	}

	/**
	 * コピーコンストラクタ
	 *
	 * @param day コピー元
	 */
	public CalendarDay(CalendarDay day) {
		this.date = (day.date != null) ? (Calendar) day.date.clone() : null;
		this.schedulesData = (day.schedulesData != null)
				? new ArrayList<ScheduleItem>(day.schedulesData) : null;
		this.status = day.status;
		this.more = day.more;
	}

	public CalendarDay(Calendar date) {
		this.date = date;
	}



	public void setDate(Calendar date) {
		this.date = date;
	}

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

}
