/*
 * Holds the parameters of a schedule registration. The period with separate begin and end time
 * zones, the subject, place and memo are fixed at construction. The registration type, folder,
 * user, room and resource ID lists and a general time zone are set afterwards.
 */
package jp.selrerex.common.data.schedule;

import java.util.Calendar;

import java.util.List;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.calendar.CalendarRegistrationType;

public class RegisterScheduleRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private Calendar beginDate;
	/**
	 * Null until setCalendarRegistrationType is called.
	 */
	private CalendarRegistrationType calendarRegistrationType;
	private String classify;
	private String editItemName;
	private Calendar endDate;
	private String folderId;
	private String memo;
	private String place;
	private int providerNo;
	/**
	 * The three ID lists stay null until set, so readers must handle null rather than an empty
	 * list.
	 */
	private List<String> resourceIds;
	private List<String> roomIds;
	private String subject;
	private List<String> userIds;
	private String mBeginTimezone;
	private String mEndTimezone;
	private String mTimeZone;

	/**
	 * Leaves every field null or 0 and passes no session ID to ApiRequest.
	 */
	public RegisterScheduleRequest() {
	}

	/**
	 * Begin and end each carry their own time-zone string, and the two may differ; mTimeZone is
	 * separate and is set through setmTimeZone.
	 */
	public RegisterScheduleRequest(String sessionId, int providerNo, Calendar beginDate, Calendar endDate,
			String beginTimezone, String endTimezone, String subject, String place, String memo) {
		super(sessionId);
		this.providerNo = providerNo;
		this.beginDate = beginDate;
		this.endDate = endDate;
		this.mBeginTimezone = beginTimezone;
		this.mEndTimezone = endTimezone;
		this.subject = subject;
		this.place = place;
		this.memo = memo;
	}

	public Calendar getBeginDate() {
		return beginDate;
	}

	public CalendarRegistrationType getCalendarRegistrationType() {
		return calendarRegistrationType;
	}

	public String getClassify() {
		return classify;
	}

	public String getEditItemName() {
		return editItemName;
	}

	public Calendar getEndDate() {
		return endDate;
	}

	public String getFolderId() {
		return folderId;
	}

	public String getMemo() {
		return memo;
	}

	public String getPlace() {
		return place;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public List<String> getResourceIds() {
		return resourceIds;
	}

	public List<String> getRoomIds() {
		return roomIds;
	}

	public String getSubject() {
		return subject;
	}

	public List<String> getUserIds() {
		return userIds;
	}

	public String getmBeginTimezone() {
		return mBeginTimezone;
	}

	public String getmEndTimezone() {
		return mEndTimezone;
	}

	public String getmTimeZone() {
		return mTimeZone;
	}

	public void setCalendarRegistrationType(CalendarRegistrationType calendarRegistrationType) {
		this.calendarRegistrationType = calendarRegistrationType;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	/**
	 * Keeps the caller's list itself, so later edits to it change this request; setRoomIds and
	 * setUserIds work the same way.
	 */
	public void setResourceIds(List<String> resourceIds) {
		this.resourceIds = resourceIds;
	}

	public void setRoomIds(List<String> roomIds) {
		this.roomIds = roomIds;
	}

	public void setUserIds(List<String> userIds) {
		this.userIds = userIds;
	}

	public void setmTimeZone(String mTimeZone) {
		this.mTimeZone = mTimeZone;
	}
}
