package jp.selrerex.common.data.calendar;

import java.util.Calendar;
import java.util.List;

/**
 * Save request for one schedule entry. It adds begin, end, time zone, place, memo and attendee
 * fields to ScheduleRequest.
 */
public class ScheduleRegistration extends ScheduleRequest
{
	/**
	 * Key names for the fields below. Changing a value changes the key used wherever these
	 * constants are read.
	 */
	public static final String SCHEDULE_MEMO = "scheduleMemo" ;
	
	public static final String BEGIN = "begin" ;
	
	public static final String END = "end" ;
	
	public static final String BEGIN_TIMEZONE = "beginTimeZone" ;
	
	public static final String DATE = "date" ;
	
	public static final String END_TIMEZONE = "endTimeZone" ;
	
	public static final String SCHEDULE_ID = "scheduleID" ;
	
	public static final String SCHEDULE_PLACE = "schedulePlace" ;
	
	public static final String SCHEDULE_SUBJECT = "scheduleSubject" ;
	
	/**
	 * Begin and end are kept as Calendar values, with their time zones held separately as strings.
	 * Nothing here checks that end is after begin.
	 */
	private Calendar mBegin ;
	
	private String mBeginTimeZone ;
	
	private Calendar mDate ;
	
	private Calendar mEnd ;
	
	private String mEndTimeZone ;
	
	/**
	 * The attendee ID lists stay null until their setters are called. Readers must allow for null
	 * as well as for empty lists.
	 */
	private List<String> mResourceIdList ;
	
	private List<String> mRoomIdList ;
	
	private String mScheduleID ;
	
	private String mScheduleMemo ;
	
	private String mSchedulePlace ;
	
	private String mScheduleSubject ;
	
	private List<String> mUserIdList ;
	
	/**
	 * Null until setCalendarRegistrationType is called. The constructor never sets it.
	 */
	private CalendarRegistrationType mCalendarRegistrationType = null ;
	
	/**
	 * @param userId String
	 * @param providerNo int
	 * @param editFolderId String
	 * @param date Calendar
	 * @param type CalendarType
	 */
	public ScheduleRegistration(
		final String userId, 
		final int providerNo, 
		final String editFolderId,
		final Calendar date,
		final CalendarType type)
	{
		// The date and type given here go to ScheduleRequest. The mDate field below is separate
		// and stays null until setDate.
		super(userId, providerNo, editFolderId, date, type);
	}

	/**
	 * @return the begin
	 */
	public Calendar getBegin()
	{
		return mBegin ;
	}
	
	/**
	 * @return the beginTimeZone
	 */
	public String getBeginTimeZone()
	{
		return mBeginTimeZone ;
	}

	/**
	 * @return the calendarRegistrationType
	 */
	public CalendarRegistrationType getCalendarRegistrationType()
	{
		return mCalendarRegistrationType ;
	}
	
	/**
	 * @return the date
	 */
	public Calendar getDate()
	{
		return mDate ;
	}
	
	/**
	 * @return the end
	 */
	public Calendar getEnd()
	{
		return mEnd ;
	}
	
	/**
	 * @return the endTimeZone
	 */
	public String getEndTimeZone()
	{
		return mEndTimeZone ;
	}

	/**
	 * @return the resourceIdList
	 */
	public List<String> getResourceIdList()
	{
		return mResourceIdList ;
	}

	/**
	 * @return the roomIdList
	 */
	public List<String> getRoomIdList()
	{
		return mRoomIdList ;
	}
	
	/**
	 * @return the scheduleID
	 */
	public String getScheduleID()
	{
		return mScheduleID ;
	}
	
	/**
	 * @return the scheduleMemo
	 */
	public String getScheduleMemo()
	{
		return mScheduleMemo ;
	}

	/**
	 * @return the schedulePlace
	 */
	public String getSchedulePlace()
	{
		return mSchedulePlace ;
	}
	
	/**
	 * @return the scheduleSubject
	 */
	public String getScheduleSubject()
	{
		return mScheduleSubject ;
	}
	
	/**
	 * @return the userIdList
	 */
	public List<String> getUserIdList()
	{
		return mUserIdList ;
	}
	
	/**
	 * @param begin the begin to set
	 */
	public void setBegin(final Calendar begin)
	{
		// Stores the caller's Calendar itself. Later changes made to that object by the caller
		// show through here.
		mBegin = begin ;
	}
	
	/**
	 * @param beginTimeZone the begintimezone to set
	 */
	public void setBeginTimeZone(final String beginTimeZone)
	{
		mBeginTimeZone = beginTimeZone ;
	}

	/**
	 * @param type the mCalendarRegistrationType to set
	 */
	public void setCalendarRegistrationType(CalendarRegistrationType type)
	{
		mCalendarRegistrationType = type ;
	}
	
	/**
	 * @param date the date to set
	 */
	public void setDate(final Calendar date)
	{
		mDate = date ;
	}
	
	/**
	 * @param end the end to set
	 */
	public void setEnd(final Calendar end)
	{
		mEnd = end ;
	}
	
	/**
	 * @param endTimeZone the endtimezone to set
	 */
	public void setEndTimeZone(final String endTimeZone)
	{
		mEndTimeZone = endTimeZone ;
	}

	/**
	 * @param resourceIdList the resourceIdList to set
	 */
	public void setResourceIdList(final List<String> resourceIdList)
	{
		// Stores the list by reference, the same as the room and user list setters.
		mResourceIdList = resourceIdList ;
	}

	/**
	 * @param roomIdList the roomIdList to set
	 */
	public void setRoomIdList(final List<String> roomIdList)
	{
		mRoomIdList = roomIdList ;
	}
	
	/**
	 * @param scheduleID the scheduleID to set
	 */
	public void setScheduleID(final String scheduleID)
	{
		mScheduleID = scheduleID ;
	}
	
	/**
	 * @param scheduleMemo the scheduleMemo to set
	 */
	public void setScheduleMemo(final String scheduleMemo)
	{
		mScheduleMemo = scheduleMemo ;
	}

	/**
	 * @param schedulePlace the schedulePlace to set
	 */
	public void setSchedulePlace(final String schedulePlace)
	{
		mSchedulePlace = schedulePlace ;
	}
	
	/**
	 * @param scheduleSubject the scheduleSubject to set
	 */
	public void setScheduleSubject(final String scheduleSubject)
	{
		mScheduleSubject = scheduleSubject ;
	}
	
	/**
	 * @param userIdList the userIdList to set
	 */
	public void setUserIdList(final List<String> userIdList)
	{
		mUserIdList = userIdList ;
	}
}
