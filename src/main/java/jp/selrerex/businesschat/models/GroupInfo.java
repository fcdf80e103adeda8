/*
 * A group record mapped from JSON, with unknown fields ignored. It holds a selection flag that
 * only the UI uses and is kept out of JSON, and its identity is the numeric id alone.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A user group as sent by the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupInfo implements Serializable {

	public int id;
	public String groupname;
	public String description;
	public String image;
	public String image_thumb;
	public int is_member;

	@JsonIgnore
	private boolean isSelected;

	public int getId() {
		return this.id;
	}

	public String getGroupName() {
		return this.groupname;
	}

	/**
	 * Only the value 1 means member.
	 */
	public boolean isMember() {
		return this.is_member == 1;
	}

	public boolean isSelected() {
		return this.isSelected;
	}

	public void setSelected(final boolean selected) {
		this.isSelected = selected;
	}

	/**
	 * Equality uses id only, so a group reloaded with a new name still matches its old entry;
	 * hashCode returns that same id to stay consistent.
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if ((o == null) || (getClass() != o.getClass())) {
			return false;
		}
		return this.id == ((GroupInfo) o).id;
	}

	@Override
	public int hashCode() {
		return this.id;
	}
}
