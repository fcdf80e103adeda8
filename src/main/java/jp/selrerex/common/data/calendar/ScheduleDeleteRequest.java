/*
 * Adds the ID of the schedule to delete to the inherited request values, and deleteSchedule sends
 * it as the scheduleID parameter after the common parameters.
 */
package jp.selrerex.common.data.calendar;

import java.util.Calendar;

/**
 * 予定削除のリクエスト
 * <p>
 * 削除後に再取得する予定の範囲は{@link ScheduleRequest}の値で指定します。
 */
public class ScheduleDeleteRequest extends ScheduleRequest {

	/** 削除する予定のID */
	private String scheduleID;

	/**
	 * scheduleId is stored as given, with no null or empty check.
	 */
	public ScheduleDeleteRequest(String sessionId, int providerNo, String folderId, Calendar date,
			CalendarType calendarType, String scheduleId) {
		super(sessionId, providerNo, folderId, date, calendarType);
		this.scheduleID = scheduleId;
	}

	public String getScheduleID() {
		return scheduleID;
	}
}
