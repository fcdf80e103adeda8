/*
 * Carries one schedule's detail as a ScheduleItem; both detail fetches and answer-state updates
 * return it.
 */
package jp.selrerex.common.data.schedule;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.calendar.ScheduleItem;

public class ScheduleDetailResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setSchedule is called.
	 */
	private ScheduleItem schedule;

	public ScheduleDetailResponse() {
	}

	public ScheduleItem getSchedule() {
		return schedule;
	}

	public void setSchedule(ScheduleItem schedule) {
		this.schedule = schedule;
	}
}
