/*
 * Day of schedules that adds a status to SchedulesDayData. The copy constructor clones the date
 * and copies the schedule list into a new list, but the ScheduleItem objects inside are shared
 * with the source.
 */
package jp.selrerex.common.data.calendar;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarDay extends SchedulesDayData {
	private static final long serialVersionUID = 1L;

	/** 予定の状態(-1:未設定、日の予定から求める) */
	private int status = -1;

	public CalendarDay() {
	}

	/**
	 * コピーコンストラクタ
	 *
	 * @param day コピー元
	 */
	public CalendarDay(CalendarDay day) {
		// Changing the copy's date or list does not reach the original; a null date or list stays
		// null in the copy.
		setDate((day.getDate() != null) ? (Calendar) day.getDate().clone() : null);
		setSchedulesData((day.getSchedulesData() != null)
				? new ArrayList<ScheduleItem>(day.getSchedulesData()) : null);
		this.status = day.status;
		setMore(day.isMore());
	}

	public CalendarDay(Calendar date) {
		setDate(date);
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
