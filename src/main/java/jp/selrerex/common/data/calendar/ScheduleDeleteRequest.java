package jp.selrerex.common.data.calendar;

import java.util.Calendar;

import jp.selrerex.common.data.ApiRequest;

public class ScheduleDeleteRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private String scheduleID;
	private String groupID;
	private String userID;
	private int providerNo;
	private String folderId;
	private Calendar date;
	private CalendarType calendarType;

	public ScheduleDeleteRequest() {
	}

	public ScheduleDeleteRequest(String sessionId, int providerNo, String folderId, Calendar date, CalendarType calendarType, String scheduleId) {
		super(sessionId);
		this.providerNo = providerNo;
		this.folderId = folderId;
		this.date = date;
		this.calendarType = calendarType;
		this.scheduleID = scheduleId;
	}

	public String getScheduleID() {
		return scheduleID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
}
