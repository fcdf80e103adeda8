package jp.selrerex.common.data.calendar;

/**
 * Package-private test used by ScheduleGroupUtil to select group members.
 */
interface GroupMemberFilter
{
	/**
	 * @param groupMember GroupMember
	 * @return {@code true} if groupMember is acceptable, {@code false} if not.
	 */
	boolean accept(GroupMember groupMember);
}
