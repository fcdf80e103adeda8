/*
 * Holds the parameters for updating an existing schedule. Its ID, period with begin and end time
 * zones, subject, place and memo are set at construction, then a user ID and a general time zone
 * through setters.
 */
package jp.selrerex.common.data.schedule;

import java.util.Calendar;

import jp.selrerex.common.data.ApiRequest;

public class ScheduleUpdateRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private Calendar beginDate;
	private String classify;
	private String editItemName;
	private Calendar endDate;
	private String memo;
	private String place;
	private int providerNo;
	private String scheduleId;
	private String subject;
	private String userId;
	private String mBeginTimezone;
	private String mEndTimezone;
	private String mTimeZone;

	/**
	 * Passes no session ID to ApiRequest and leaves every field unset.
	 */
	public ScheduleUpdateRequest() {
	}

	/**
	 * Unlike RegisterScheduleRequest, this takes a scheduleId and has no folder, registration type
	 * or ID lists.
	 */
	public ScheduleUpdateRequest(String sessionId, int providerNo, String scheduleId, Calendar beginDate,
			Calendar endDate, String beginTimezone, String endTimezone, String subject, String place,
			String memo) {
		super(sessionId);
		this.providerNo = providerNo;
		this.scheduleId = scheduleId;
		// Calendars are kept by reference, so later changes made to them by the caller show
		// through.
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

	public String getClassify() {
		return classify;
	}

	public String getEditItemName() {
		return editItemName;
	}

	public Calendar getEndDate() {
		return endDate;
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

	public String getScheduleId() {
		return scheduleId;
	}

	public String getSubject() {
		return subject;
	}

	public String getUserId() {
		return userId;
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

	/**
	 * userId and mTimeZone are the only fields that can be set after construction.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setmTimeZone(String mTimeZone) {
		this.mTimeZone = mTimeZone;
	}
}
