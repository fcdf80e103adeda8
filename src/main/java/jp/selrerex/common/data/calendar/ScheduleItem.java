/*
 * Serializable holder for one schedule entry, filled by convertToSchedulesData from each schedule
 * element of a reply and read back through the getters. Setters store lists and Calendars by
 * reference without copying, and any field the parser does not set stays null or false.
 */
package jp.selrerex.common.data.calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class ScheduleItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<AnswerState> answerStateList;
	/**
	 * Parsed by DateUtil.toDateTime from the begin element's text, which is passed as "" when that
	 * element is missing. Its timezone attribute goes separately into mBeginTimezoneId.
	 */
	private Calendar begin;
	private Calendar end;
	/**
	 * memo, place and subject are read through getText, so after parsing they are "" rather than
	 * null when the element or its text is absent.
	 */
	private String memo;
	/**
	 * Set only when the schedule has an organizer element, and otherwise null.
	 */
	private ContactMenu organizer;
	/**
	 * Stays null when the schedule has no members child, while an empty members child gives an
	 * empty list. User names are kept as raw text, and an empty name is not replaced by the
	 * userID.
	 */
	private List<Participant> participantList;
	private String place;
	private String scheduleID;
	private String subject;
	private String userID;
	/**
	 * Null when the begin element or its timezone attribute is absent.
	 */
	private String mBeginTimezoneId;
	private String mEndTimezoneId;
	private List<ScheduleEditItem> mScheduleEditItemList;
	private boolean uneditable;
	/**
	 * The parser passes false as the toBoolean fallback for the visible attribute.
	 */
	private boolean visible;
	private String classify;
	private String editItemName;
	private String mBeginTimezone;
	private String mEndTimezone;

	public ScheduleItem() {
	}

	public List<AnswerState> getAnswerStateList() {
		return answerStateList;
	}

	public Calendar getBegin() {
		return begin;
	}

	public Calendar getEnd() {
		return end;
	}

	public String getMemo() {
		return memo;
	}

	public ContactMenu getOrganizer() {
		return organizer;
	}

	public List<Participant> getParticipantList() {
		return participantList;
	}

	public String getPlace() {
		return place;
	}

	public String getScheduleID() {
		return scheduleID;
	}

	public String getSubject() {
		return subject;
	}

	public String getUserID() {
		return userID;
	}

	public String getmBeginTimezoneId() {
		return mBeginTimezoneId;
	}

	public String getmEndTimezoneId() {
		return mEndTimezoneId;
	}

	public List<ScheduleEditItem> getmScheduleEditItemList() {
		return mScheduleEditItemList;
	}

	public boolean isUneditable() {
		return uneditable;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setAnswerStateList(List<AnswerState> answerStateList) {
		this.answerStateList = answerStateList;
	}

	public void setBegin(Calendar begin) {
		this.begin = begin;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

	public void setEditItemName(String editItemName) {
		this.editItemName = editItemName;
	}

	public void setEnd(Calendar end) {
		this.end = end;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setOrganizer(ContactMenu organizer) {
		this.organizer = organizer;
	}

	public void setParticipantList(List<Participant> participantList) {
		this.participantList = participantList;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public void setScheduleID(String scheduleID) {
		this.scheduleID = scheduleID;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setUneditable(boolean uneditable) {
		this.uneditable = uneditable;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setmBeginTimezone(String mBeginTimezone) {
		this.mBeginTimezone = mBeginTimezone;
	}

	public void setmBeginTimezoneId(String mBeginTimezoneId) {
		this.mBeginTimezoneId = mBeginTimezoneId;
	}

	public void setmEndTimezone(String mEndTimezone) {
		this.mEndTimezone = mEndTimezone;
	}

	public void setmEndTimezoneId(String mEndTimezoneId) {
		this.mEndTimezoneId = mEndTimezoneId;
	}

	public void setmScheduleEditItemList(List<ScheduleEditItem> mScheduleEditItemList) {
		this.mScheduleEditItemList = mScheduleEditItemList;
	}
}
