/*
 * Static helpers that search and filter lists of schedule groups. Lookups by group ID go through
 * getScheduleGroupFromId and return the stored objects themselves, while the user and resource
 * filters build new groups holding cloned members and leave the input untouched. The owner is
 * taken as the first member of the group whose ID is empty.
 */
package jp.selrerex.common.data.calendar;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.util.StringUtils;

public class ScheduleGroupUtil
{
	/**
	 * @param scheduleGroups ScheduleGroup のリスト
	 * @return フィルタ済みの ScheduleGroup リスト
	 */
	private static List<ScheduleGroup> filterGroupList(
		final List<ScheduleGroup> scheduleGroups,
		final GroupMemberFilter filter)
	{
		// A group appears in the result only if at least one member passes the filter; for example
		// a group of two persons and one room yields that group with the two persons from
		// getUserGroupList and with the room from getResourceGroupList, and a group of persons
		// only is left out of the resource result.
		List<ScheduleGroup> userGroups = new ArrayList<ScheduleGroup>() ;
		
		for (ScheduleGroup scheduleGroup : scheduleGroups)
		{
			List<GroupMember> members = filterMemberList(scheduleGroup, filter) ;
			if (!members.isEmpty())
			{
				// The clone shares the original member list, so the filtered list must be set on
				// the copy to keep the input group unchanged.
				ScheduleGroup newGroup = (ScheduleGroup) scheduleGroup.clone() ;
				newGroup.setGroupMember(members) ;
				userGroups.add(newGroup) ;
			}
		}
		
		return userGroups ;
	}

	/**
	 * @param scheduleGroup ScheduleGroup
	 * @return フィルタ済みの GroupMember リスト
	 */
	private static List<GroupMember> filterMemberList(
		final ScheduleGroup scheduleGroup,
		final GroupMemberFilter filter)
	{
		List<GroupMember> resourceMembers = new ArrayList<GroupMember>() ;
		
		for (GroupMember group : scheduleGroup.getGroupMember())
		{
			if (filter.accept(group))
			{
				// Accepted members are cloned, so edits to the result do not reach the source
				// group.
				resourceMembers.add((GroupMember) group.clone()) ;
			}
		}
		
		return resourceMembers ;
	}
	
	/**
	 * @param scheduleGroups List<ScheduleGroup>
	 * @param groupId String
	 * @param userId String
	 * @return GroupMember
	 */
	public static GroupMember getGroupMember(
		final List<ScheduleGroup> scheduleGroups, 
		final String groupId,
		final String userId)
	{
		if (scheduleGroups == null)
		{
			return null ;
		}
		
		// A null groupId falls through to the final return, giving null.
		if (groupId == null)
		{
			// no group
		}
		else if (StringUtils.isEmpty(userId))
		{
			// no member
			return null ;
		}
		else
		{
			// With isEditor false this is the group's own member list, so the match found below is
			// the stored member, not a copy.
			final List<GroupMember> scheduleGroupList = getScheduleGroupMemberList(scheduleGroups, groupId, false) ;
			if (scheduleGroupList == null)
			{
				// no group
			}
			else if (scheduleGroupList.size() == 0)
			{
				// no member
			}
			else
			{
				for (final GroupMember groupMember : scheduleGroupList)
				{
					if (userId.equals(groupMember.getUserID()))
					{
						return groupMember ;
					}
				}

				// no member
			}
		}
		
		return null ;
	}
	
	/**
	 * @param scheduleGroup ScheduleGroup
	 * @param userId String
	 * @return GroupMember
	 */
	public static GroupMember getGroupMember(final ScheduleGroup scheduleGroup, final String userId)
	{
		if (scheduleGroup == null)
		{
			// no group
		}
		else if (StringUtils.isEmpty(userId))
		{
			// no member
			return null ;
		}
		else
		{
			final List<GroupMember> scheduleGroupList = scheduleGroup.getGroupMember() ;
			if (scheduleGroupList == null)
			{
				// no group
			}
			else if (scheduleGroupList.size() == 0)
			{
				// no member
			}
			else
			{
				for (final GroupMember groupMember : scheduleGroupList)
				{
					if (userId.equals(groupMember.getUserID()))
					{
						return groupMember ;
					}
				}

				// no member
			}
		}
		
		return null ;
	}

	/**
	 * @param groups スケジュールグループ
	 * @return userID
	 */
	public static String getOwnerUserId(final List<ScheduleGroup> groups)
	{
		// Expects the list to be non-null and the owner group to have at least one member; with no
		// empty-ID group it returns null.
		for (ScheduleGroup group : groups)
		{
			if (StringUtils.isEmpty(group.getGroupID()))
			{
				// オーナースケジュールの検出
				// ServerAPIではGroupIDが空のグループがオーナーの持つグループである
				List<GroupMember> members = group.getGroupMember() ;
				// オーナーは一人なのでメンバーリストの先頭から取得
				return members.get(0).getUserID() ;
			}
		}
		
		return null ;
	}

	/**
	 * @param scheduleGroups List<ScheduleGroup>
	 * @return List<ScheduleGroup>
	 */
	public static List<ScheduleGroup> getResourceGroupList(final List<ScheduleGroup> scheduleGroups)
	{
		return filterGroupList(scheduleGroups, new GroupMemberFilter()
		{	
			@Override
			public boolean accept(GroupMember groupMember)
			{
				// Accepts both RESOURCE and ROOM members.
				return !groupMember.isPerson() ;
			}
		}) ;
	}

	/**
	 * @param scheduleGroups List<ScheduleGroup>
	 * @param groupId String
	 * @return ScheduleGroup
	 */
	public static ScheduleGroup getScheduleGroupFromId(final List<ScheduleGroup> scheduleGroups, final String groupId)
	{
		if(scheduleGroups == null)
		{
			return null;
		}
		else if(scheduleGroups.size() == 0)
		{
			return null;
		}
		else
		{
			if(groupId == null)
			{
				// 処理終了
				return null;
			}
			else
			{
				for(final ScheduleGroup scheduleGroup: scheduleGroups)
				{
					// Returns the first group whose ID equals groupId, compared case-sensitively.
					if(scheduleGroup.getGroupID().equals(groupId))
					{
						return scheduleGroup;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * @param scheduleGroups List<ScheduleGroup>
	 * @param groupId String
	 * @param isEditor boolean
	 * @return List<GroupMember>
	 */
	public static List<GroupMember> getScheduleGroupMemberList(
		final List<ScheduleGroup> scheduleGroups, 
		final String groupId,
		final boolean isEditor)
	{
		// ユーザーIDではなく、スケジュールグループのIDを対象にする
		
		final ScheduleGroup scheduleGroup = getScheduleGroupFromId(scheduleGroups, groupId);
		
		// リストから対象のグループを取得
		if(scheduleGroup == null)
		{
			return null;	// 登録されていない場合は処理を終了
		}
		else
		{
			if(!isEditor)
			{
				// This is the group's live list; changes to it change the stored group.
				return scheduleGroup.getGroupMember();
			}
			else
			{
				// 編集権限のあるメンバーのIDだけを取り出す場合
				ArrayList<GroupMember> editorList = new ArrayList<GroupMember>();
				
				// Editor lookups build a new list holding the stored members whose editable flag
				// is set, in their original order; it may be empty.
				for(int i = 0; i < scheduleGroup.getGroupMember().size(); i++)
				{
					final GroupMember member = scheduleGroup.getGroupMember().get(i);

					if(member.isEditable())
					{
						editorList.add(member);
					}
				}
				return editorList;
			}
		}
	}

	/**
	 * @param scheduleGroups List<ScheduleGroup>
	 * @return List<ScheduleGroup>
	 */
	public static List<ScheduleGroup> getUserGroupList(final List<ScheduleGroup> scheduleGroups)
	{
		return filterGroupList(scheduleGroups, new GroupMemberFilter()
		{	
			@Override
			public boolean accept(GroupMember groupMember)
			{
				return groupMember.isPerson() ;
			}
		}) ;
	}
}
