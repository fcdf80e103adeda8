/*
 * Bundles the schedule being edited with the ids, flags and dates its edit screens need, as plain
 * fields behind unchecked getters and setters. Nothing is derived or validated: each setter stores
 * the reference it is given, so a ScheduleItem or Calendar passed in stays shared with the caller,
 * and later changes to it show through the getter.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;
import java.util.Calendar;
import jp.selrerex.common.data.calendar.CalendarType;
import jp.selrerex.common.data.calendar.ScheduleItem;

/**
 * Edited schedule and its context on the schedule edit screens, kept across re-creation.
 */
public class CalendarActivityState implements Serializable {

	/**
	 * Kept fixed so saved streams still load after a rebuild; a different value makes older
	 * streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private ScheduleItem mData;
	private CalendarType mCalendarType;
	private FolderInfo mAction;
	private String mUserId;
	private String mGroupId;
	private String mResourceGroupId;
	private String mRegistTypeId;
	/**
	 * Both flags start false, and every String and Calendar field starts null until its setter
	 * runs.
	 */
	private boolean mModeNew;
	private boolean mEditable;
	/**
	 * The three Calendar fields keep the caller's objects, and nothing here clones them, unlike
	 * SearchCondition.copy; changing a returned Calendar changes the stored state too.
	 */
	private Calendar mBase;
	private String mRequestGroupId;
	private Calendar mSrcBeginDate;
	private Calendar mSrcEndDate;

	public ScheduleItem getData() {
		return mData;
	}

	public void setData(ScheduleItem value) {
		mData = value;
	}

	public CalendarType getCalendarType() {
		return mCalendarType;
	}

	public void setCalendarType(CalendarType value) {
		mCalendarType = value;
	}

	public FolderInfo getAction() {
		return mAction;
	}

	public void setAction(FolderInfo value) {
		mAction = value;
	}

	public String getUserId() {
		return mUserId;
	}

	public void setUserId(String value) {
		mUserId = value;
	}

	public String getGroupId() {
		return mGroupId;
	}

	public void setGroupId(String value) {
		mGroupId = value;
	}

	public String getResourceGroupId() {
		return mResourceGroupId;
	}

	public void setResourceGroupId(String value) {
		mResourceGroupId = value;
	}

	public String getRegistTypeId() {
		return mRegistTypeId;
	}

	public void setRegistTypeId(String value) {
		mRegistTypeId = value;
	}

	public boolean isModeNew() {
		return mModeNew;
	}

	public void setModeNew(boolean value) {
		mModeNew = value;
	}

	public boolean isEditable() {
		return mEditable;
	}

	public void setEditable(boolean value) {
		mEditable = value;
	}

	public Calendar getBase() {
		return mBase;
	}

	public void setBase(Calendar value) {
		mBase = value;
	}

	public String getRequestGroupId() {
		return mRequestGroupId;
	}

	public void setRequestGroupId(String value) {
		mRequestGroupId = value;
	}

	public Calendar getSrcBeginDate() {
		return mSrcBeginDate;
	}

	public void setSrcBeginDate(Calendar value) {
		mSrcBeginDate = value;
	}

	public Calendar getSrcEndDate() {
		return mSrcEndDate;
	}

	public void setSrcEndDate(Calendar value) {
		mSrcEndDate = value;
	}
}
