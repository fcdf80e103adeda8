/*
 * Holds the weekly view's position: the week shown, the displayed group, the focused day of the
 * week, the focused member index and the member views. It only stores and returns values. The week
 * and group start as null, and both focus values start as 0.
 */
package jp.selrerex.android.data.calendar.model;

import android.view.View;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.common.data.calendar.ScheduleGroup;

public class WeekViewState implements Serializable {
    private static final long serialVersionUID = -1237329868330190521L;

    private Calendar mTargetWeek = null;
    private ScheduleGroup mGroup = null;
    private int mFocusedDayOfWeek = 0;
    private int mFocusedMemberIndex = 0;
    /**
     * The views of the members currently displayed, as given to setCurrentMemberViews; null until
     * then.
     */
    private List<View> mCurrentMemberViews = null;

    public List<View> getCurrentMemberViews() {
        return mCurrentMemberViews;
    }

    public int getFocusedDayOfWeek() {
        return mFocusedDayOfWeek;
    }

    public int getFocusedMemberIndex() {
        return mFocusedMemberIndex;
    }

    public ScheduleGroup getGroup() {
        return mGroup;
    }

    public Calendar getTargetWeek() {
        return mTargetWeek;
    }

    public void setCurrentMemberViews(List<View> currentMemberViews) {
        mCurrentMemberViews = currentMemberViews;
    }

    /**
     * Stored as given with no range check, so the caller decides what a day-of-week value means.
     */
    public void setFocusedDayOfWeek(int dayOfWeek) {
        mFocusedDayOfWeek = dayOfWeek;
    }

    public void setFocusedMemberIndex(int index) {
        mFocusedMemberIndex = index;
    }

    public void setGroup(ScheduleGroup group) {
        mGroup = group;
    }

    public void setTargetWeek(Calendar targetWeek) {
        mTargetWeek = targetWeek;
    }

}
