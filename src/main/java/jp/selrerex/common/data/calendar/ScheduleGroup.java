/*
 * A named schedule group with an ID and a list of members, searchable by member user ID.
 */
package jp.selrerex.common.data.calendar;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.util.StringUtils;

public class ScheduleGroup implements Serializable, Cloneable
{

	/**
	 * serial UID 
	 */
	private static final long serialVersionUID = 1L;
	
	private String mGroupID ;
	
	private String mName ;
	
	List<GroupMember> mGroupMember = new Vector<GroupMember>();

	@Override
	protected Object clone()
	{
		final ScheduleGroup ret = new ScheduleGroup() ;
		ret.mGroupID = mGroupID ;
		ret.mName = mName ;
		// The copy shares this group's member list object rather than copying it, so
		// filterGroupList replaces the list on the copy right after cloning.
		ret.mGroupMember = mGroupMember ;
		return ret ;
	}

	public String getGroupID()
	{
		return mGroupID;
	}
	
	public List<GroupMember> getGroupMember()
	{
		return mGroupMember;
	}
	
	public GroupMember getMemberFromId(final String id)
	{
		// Null or empty IDs return null at once; otherwise the first member whose user ID equals
		// id is returned, or null if none does.
		if (StringUtils.isEmpty(id))
		{
			return null ;
		}
		
		for (final GroupMember member : mGroupMember)
		{
			if (id.equals(member.getUserID()))
			{
				return member ;
			}
		}
		
		return null ;
	}

	public String getName()
	{
		return mName;
	}
	
	public void setGroupID( final String id)
	{
		mGroupID = id;
	}
	
	public void setGroupMember(final List<GroupMember> member)
	{
		mGroupMember = member ;
	}
	
	public void setName(final String name)
	{
		mName = name;
	}
	
}
