/*
 * Holds the parameters for fetching one schedule's detail, and CalendarAction.updateAnswerState
 * uses it as well. The provider and schedule ID are set at construction, then an answer state,
 * target date, user, time zone and the other flag through setters.
 */
package jp.selrerex.common.data.schedule;

import java.util.Calendar;
import jp.selrerex.common.data.ApiRequest;

public class ScheduleDetailRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	/**
	 * A free-form string, null unless setAnswerState is called.
	 */
	private String answerState;
	private int providerNo;
	private String scheduleId;
	private Calendar targetDate;
	private String userId;
	private String mTimeZone;
	private boolean other;

	/**
	 * Passes no session ID to ApiRequest.
	 */
	public ScheduleDetailRequest() {
	}

	/**
	 * answerState, targetDate, userId and mTimeZone start null, and other starts false.
	 */
	public ScheduleDetailRequest(String sessionId, int providerNo, String scheduleId) {
		super(sessionId);
		this.providerNo = providerNo;
		this.scheduleId = scheduleId;
	}

	public String getAnswerState() {
		return answerState;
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

	public boolean isOther() {
		return other;
	}

	public void setAnswerState(String answerState) {
		this.answerState = answerState;
	}

	public void setOther(boolean other) {
		this.other = other;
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
