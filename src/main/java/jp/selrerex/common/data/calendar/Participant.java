/*
 * Serializable attendee record whose person, resource and room flags are derived from the attendee
 * type text instead of being set one by one.
 */
package jp.selrerex.common.data.calendar;

import java.io.Serializable;

public class Participant implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userID;
	private String userName;
	private boolean person;
	private boolean resource;
	private boolean room;
	private String attendeeType;
	/**
	 * editable and attendeeType have setters but no getters in this class.
	 */
	private boolean editable;

	public Participant() {
	}

	public String getUserID() {
		return userID;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isPerson() {
		return person;
	}

	public boolean isResource() {
		return resource;
	}

	public boolean isRoom() {
		return room;
	}

	public void setAttendeeType(String attendeeType) {
		this.attendeeType = attendeeType;
		// Each call recomputes all three flags, so at most one is true. If the lookup returns null
		// or a type other than these three, all three are false.
		AttendeeType type = AttendeeType.getAttendeeType(attendeeType);
		this.person = type == AttendeeType.PERSON;
		this.resource = type == AttendeeType.RESOURCE;
		this.room = type == AttendeeType.ROOM;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
