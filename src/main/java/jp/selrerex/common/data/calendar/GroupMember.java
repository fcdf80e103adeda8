/*
 * Holds one group member's ID, name, owner and edit flags and attendee kind, with a field-by-field
 * copy used when groups are filtered.
 */
package jp.selrerex.common.data.calendar;

import java.io.Serializable;

public class GroupMember implements Serializable, Cloneable
{

	/**
	 * serial UID 
	 */
	private static final long serialVersionUID = 1L;

	private boolean mOwner ;	
	
	private String mUserID ;
	
	private String mUserName ;
	
	private boolean mEditable ;
	
	/**
	 * Defaults to PERSON, so a member whose kind is never set counts as a person in isPerson and
	 * in user-group filtering.
	 */
	private AttendeeType mType = AttendeeType.PERSON ;
	
	@Override
	protected Object clone()
	{
		// Builds a new instance and copies each field; all are strings, booleans or an enum
		// constant, so later setter calls on either copy do not affect the other.
		final GroupMember ret = new GroupMember() ;
		ret.mOwner = mOwner ;
		ret.mUserID = mUserID ;
		ret.mUserName = mUserName ;
		ret.mEditable = mEditable ;
		ret.mType = mType ;
		return ret ;
	}

	public String getUserID()
	{
		return mUserID;
	}
	
	public String getUserName()
	{
		return mUserName;
	}
	
	public boolean isEditable()
	{
		return mEditable;
	}
	
	public boolean isPerson()
	{
		return mType == AttendeeType.PERSON ? true : false ;
	}
	
	public boolean isResource()
	{
		return mType == AttendeeType.RESOURCE ? true : false ;
	}
	
	public boolean isRoom()
	{
		return mType == AttendeeType.ROOM ? true : false ;
	}
	
	public boolean ismOwner()
	{
		return mOwner ;
	}
	
	/**
	 * @param at AttendeeType
	 */
	public void setAttendeeType(final String at)
	{
		mType = AttendeeType.getAttendeeType(at) ;
	}
	
	public void setEditable(final boolean editable)
	{
		mEditable = editable;
	}
	
	public void setOwner(final boolean owner)
	{
		mOwner = owner ;
	}
	
	public void setUserID( final String id)
	{
		mUserID = id; 
	}
	
	public void setUserName( final String name)
	{
		mUserName = name ;
	}

}
