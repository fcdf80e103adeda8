/*
 * Holds the parameters of a schedule outline request. The base begin date, begin date and calendar
 * type are set at construction; folder, user, time zone, counts and the continuation flag are
 * filled in afterwards through setters. The time zone is kept as a plain string.
 */
package jp.selrerex.common.data.schedule;

import jp.selrerex.common.data.calendar.CalendarType;

import java.util.Calendar;
import jp.selrerex.common.data.ApiRequest;

public class OutlineRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private Calendar baseBeginDate;
	private Calendar baseEndDate;
	private Calendar beginDate;
	/**
	 * Filled only by the session constructor, since there is no setter for it.
	 */
	private CalendarType calnedarType;
	/**
	 * currentTotalCount, offsetCount and isContinue start at 0 and false and change only through
	 * their setters.
	 */
	private int currentTotalCount;
	private String folderId;
	private boolean isContinue;
	private int offsetCount;
	private int providerNo;
	private String userId;
	private String mTimeZone;
	private boolean other;
	private boolean resource;

	/**
	 * Leaves every field at its default and calls ApiRequest's no-argument constructor instead of
	 * passing a session ID.
	 */
	public OutlineRequest() {
	}

	/**
	 * baseEndDate is not taken here, so it stays null until setBaseEndDate is called.
	 */
	public OutlineRequest(String sessionId, int providerNo, Calendar baseBeginDate, Calendar beginDate, CalendarType calendarType) {
		super(sessionId);
		this.providerNo = providerNo;
		// Calendar objects are stored by reference, so later changes made to them by the caller
		// show up in this request.
		this.baseBeginDate = baseBeginDate;
		this.beginDate = beginDate;
		this.calnedarType = calendarType;
	}

	public Calendar getBaseBeginDate() {
		return baseBeginDate;
	}

	public Calendar getBaseEndDate() {
		return baseEndDate;
	}

	public Calendar getBeginDate() {
		return beginDate;
	}

	public CalendarType getCalnedarType() {
		return calnedarType;
	}

	public int getCurrentTotalCount() {
		return currentTotalCount;
	}

	public String getFolderId() {
		return folderId;
	}

	public boolean getIsContinue() {
		return isContinue;
	}

	public int getOffsetCount() {
		return offsetCount;
	}

	public int getProviderNo() {
		return providerNo;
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

	public void setBaseBeginDate(Calendar baseBeginDate) {
		this.baseBeginDate = baseBeginDate;
	}

	public void setBaseEndDate(Calendar baseEndDate) {
		this.baseEndDate = baseEndDate;
	}

	public void setCurrentTotalCount(int currentTotalCount) {
		this.currentTotalCount = currentTotalCount;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	public void setIsContinue(boolean isContinue) {
		this.isContinue = isContinue;
	}

	public void setOffsetCount(int offsetCount) {
		this.offsetCount = offsetCount;
	}

	public void setOther(boolean other) {
		this.other = other;
	}

	public void setResource(boolean resource) {
		this.resource = resource;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setmTimeZone(String mTimeZone) {
		this.mTimeZone = mTimeZone;
	}
}
