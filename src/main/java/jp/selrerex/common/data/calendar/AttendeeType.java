/*
 * Attendee kinds, each tied to a display string that toString returns and getAttendeeType parses
 * back.
 */
package jp.selrerex.common.data.calendar;

public enum AttendeeType
{
	PERSON("Person"),
	RESOURCE("Resource"),
	ROOM("Room");
	
	private String mTypeStr = "" ;
	
	/**
	 * @param typeStr String
	 */
	AttendeeType(String typeStr)
	{
		mTypeStr = typeStr ;
	}

	/**
	 * @param s String
	 * @return AttendeeType
	 */
	public static AttendeeType getAttendeeType(final String s)
	{
		// Matching is exact and case-sensitive against toString: "Room" gives ROOM, while "room",
		// null or an unknown string fall through to PERSON.
		for (AttendeeType type : AttendeeType.values())
		{
			if (type.toString().equals(s))
			{
				return type ;
			}
		}
		return PERSON ;
	}

	@Override
	public String toString()
	{
		return mTypeStr ;
	} 
}
