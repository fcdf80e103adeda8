/*
 * Response object carrying the schedule groups, the allowed registration types and the editable
 * schedule items returned for a folder request.
 */
package jp.selrerex.common.data.calendar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;

public class ScheduleGroupList extends ApiResponse implements Serializable
{
	/**
	 * serial UID 
	 */
	private static final long serialVersionUID = 1L;
	
	List<ScheduleGroup> mGroup ;
	
	List<CalendarRegistrationType> mTypeList ;
	
	List<ScheduleEditItem> editItems ;

	public ScheduleGroupList()
	{
		// All three lists start empty, not null, so getters return an empty list until items are
		// added or a setter replaces the list.
		mGroup = new Vector<ScheduleGroup>() ;
		mTypeList = new ArrayList<CalendarRegistrationType>() ;
		editItems = new ArrayList<ScheduleEditItem>() ;
	}
	
	public void addCalendarRegistrationType(final String s)
	{
		// Each string is converted by CalendarRegistrationType.getRegistrationType and appended in
		// call order; duplicates are kept.
		mTypeList.add(CalendarRegistrationType.getRegistrationType(s));
	}
	
	public List<CalendarRegistrationType> getCalendarRegistrationTypeList()
	{
		return mTypeList ;
	}

	public List<ScheduleGroup> getGroup()
	{
		return mGroup;
	}
	
	/**
	 * 
	 * @return editItems
	 */
	public List<ScheduleEditItem> getScheduleEditItems()
	{
		return editItems;
	}
	
	public void setGroup(final List<ScheduleGroup> group)
	{
		this.mGroup = group;
	}
	
	/**
	 * 
	 * @param editItems ScheduleEditItems
	 */
	public void setScheduleEditItems(final List<ScheduleEditItem> editItems)
	{
		this.editItems = editItems;
	}

}
