/*
 * Holds the mutable view state of a week calendar screen: the group being shown, a base begin/end
 * date range, the begin date currently displayed, an offset count and a member index. Every field
 * starts as null or zero, so getters return null or 0 until a caller sets them. Getters hand back
 * the stored Calendar objects themselves, so changing a returned Calendar changes this state.
 */
package jp.selrerex.android.ui.calendar2;

import java.util.Calendar;

import jp.selrerex.common.data.calendar.ScheduleGroup;

public class WeekCalendarState {
    final Calendar2WeekActivity activity;
    private ScheduleGroup mGroup;
    private Calendar mBaseBeginDate;
    private Calendar mBaseEndDate;
    private Calendar mBeginDate;
    private int mOffsetCount;
    private int mMemberIndex;

    /**
     * Only the activity is fixed here; the group and dates stay null and the counters stay 0 until
     * their setters run.
     */
    public WeekCalendarState(Calendar2WeekActivity activity) {
        this.activity = activity;
        mGroup = null;
        mBaseBeginDate = null;
        mBaseEndDate = null;
        mBeginDate = null;
        mOffsetCount = 0;
        mMemberIndex = 0;
    }

    public Calendar getBaseBeginDate() {
        return mBaseBeginDate;
    }

    public Calendar getBaseEndDate() {
        return mBaseEndDate;
    }

    public Calendar getBeginDate() {
        return mBeginDate;
    }

    public ScheduleGroup getGroup() {
        return mGroup;
    }

    public int getMemberIndex() {
        return mMemberIndex;
    }

    public int getOffsetCount() {
        return mOffsetCount;
    }

    public void setBaseBeginDate(Calendar baseBeginDate) {
        this.mBaseBeginDate = baseBeginDate;
    }

    public void setBaseEndDate(Calendar baseEndDate) {
        this.mBaseEndDate = baseEndDate;
    }

    public void setBeginDate(Calendar beginDate) {
        this.mBeginDate = beginDate;
    }

    public void setGroup(ScheduleGroup group) {
        this.mGroup = group;
    }

    /**
     * Stores the value as given with no range check, so a caller must keep it valid for the
     * group's members.
     */
    public void setMemberIndex(int memberId) {
        this.mMemberIndex = memberId;
    }

    public void setOffsetCount(int offsetCount) {
        this.mOffsetCount = offsetCount;
    }

}
