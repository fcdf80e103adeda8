/*
 * Serializable holder for the values one schedule view needs: a FolderInfo action, the
 * CalendarDay, the CalendarType, user and group ids, and an editable flag. Each field has one
 * getter and one setter that store and return the value as given, so references stay null and the
 * flag stays false until set.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;

import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.CalendarType;

public class ScheduleParams implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Serializing this object requires these field types to be Serializable or the fields to be
     * null; otherwise writeObject throws NotSerializableException.
     */
    private FolderInfo mAction;
    private CalendarDay mDayData;
    private CalendarType mCalendarType;
    private String mUserId;
    private String mGroupId;
    private boolean mEditable;

    public FolderInfo getAction() {
        return mAction;
    }

    public CalendarType getCalendarType() {
        return mCalendarType;
    }

    public CalendarDay getDayData() {
        return mDayData;
    }

    public boolean getEditable() {
        return mEditable;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setAction(FolderInfo action) {
        this.mAction = action;
    }

    public void setCalendarType(CalendarType calendarType) {
        this.mCalendarType = calendarType;
    }

    public void setDayData(CalendarDay dayData) {
        this.mDayData = dayData;
    }

    public void setEditable(boolean editable) {
        this.mEditable = editable;
    }

    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }
}
