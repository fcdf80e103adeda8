/*
 * Holds the parameters of a schedule removal: the provider and schedule ID at construction, then
 * an optional target date, user ID and time zone set afterwards.
 */
package jp.selrerex.common.data.schedule;

import java.util.Calendar;
import jp.selrerex.common.data.ApiRequest;

public class RemoveScheduleRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private int providerNo;
	private String scheduleId;
	private Calendar targetDate;
	private String userId;
	private String mTimeZone;

	/**
	 * Passes no session ID to ApiRequest and leaves every field unset.
	 */
	public RemoveScheduleRequest() {
	}

	/**
	 * targetDate, userId and mTimeZone stay null until their setters are called.
	 */
	public RemoveScheduleRequest(String sessionId, int providerNo, String scheduleId) {
		super(sessionId);
		this.providerNo = providerNo;
		this.scheduleId = scheduleId;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public String getScheduleId() {
		return scheduleId;
	}

	public Calendar getTargetDate() {
		return targetDate;
	}

	public String getUserId() {
		return userId;
	}

	public String getmTimeZone() {
		return mTimeZone;
	}

	public void setTargetDate(Calendar targetDate) {
		this.targetDate = targetDate;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setmTimeZone(String mTimeZone) {
		this.mTimeZone = mTimeZone;
	}
}
