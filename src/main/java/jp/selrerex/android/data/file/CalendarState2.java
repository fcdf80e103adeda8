/*
 * Serializable holder for one calendar screen's state: the shown month, the focused day, an
 * AppointmentIndex and an AppointmentList. Each is set and read through plain accessors with no
 * checks, so any of them may be null until set.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;
import java.util.Calendar;

import jp.selrerex.common.data.form.AppointmentList;

public class CalendarState2 implements Serializable
{

    private static final long serialVersionUID = 1L;

    private Calendar mCurrentMonth;

    private Calendar mFocusedDay;

    private AppointmentIndex mMap;

    private AppointmentList mScheduledData;

    public Calendar getCurrentMonth()
    {
        return mCurrentMonth;
    }

    public Calendar getFocusedDay()
    {
        return mFocusedDay;
    }

    public AppointmentIndex getMap()
    {
        return mMap;
    }

    public AppointmentList getScheduledData()
    {
        return mScheduledData;
    }

    /**
     * Stores the caller's Calendar reference as is, so later changes to that mutable object show
     * through getCurrentMonth.
     */
    public void setCurrentMonth(Calendar mCurrentMonth)
    {
        this.mCurrentMonth = mCurrentMonth;
    }

    /**
     * Same reference handling as setCurrentMonth applies to the focused day.
     */
    public void setFocusedDay(Calendar mFocusedDay)
    {
        this.mFocusedDay = mFocusedDay;
    }

    public void setMap(AppointmentIndex mMap)
    {
        this.mMap = mMap;
    }

    public void setScheduledData(AppointmentList mScheduledData)
    {
        this.mScheduledData = mScheduledData;
    }

}
