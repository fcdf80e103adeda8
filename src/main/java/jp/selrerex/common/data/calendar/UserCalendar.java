/*
 * One user's ID and name together with their list of calendar days.
 */
package jp.selrerex.common.data.calendar;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class UserCalendar implements Serializable
{
	/**
	 * serial UID
	 */
	private static final long serialVersionUID = 1L;

	List<CalendarDay> mCalendar ;

	private String mUserID ;

	private String mUserName ;

	public List<CalendarDay> getCalendar()
	{
		return mCalendar ;
	}

	public String getUserID()
	{
		return mUserID ;
	}

	public String getUserName()
	{
		return mUserName ;
	}

	public void setCalendar(List<CalendarDay> calendar)
	{
		mCalendar = calendar;
	}

	public void setUserID(String id)
	{
		mUserID = id ;
	}

	public UserCalendar()
	{
		// The day list starts as an empty Vector, so getCalendar returns an empty list rather than
		// null until setCalendar replaces it.
		mCalendar = new Vector<CalendarDay>() ;
	}

	public void setUserName(String name)
	{
		mUserName = name ;
	}
}
