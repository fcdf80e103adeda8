/*
 * A user record mapped from JSON by its snake_case field names, with unknown properties ignored.
 * It holds a selection flag that only the UI uses, and its identity is the numeric id.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A chat user as sent by the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActiveUser implements Serializable {

	public int id;
	public int user_id;
	public String firstname;
	public String lastname;
	public String image;
	public String image_thumb;
	public String department_name;
	public String session_id;
	public String spika_auth_token;
	public int is_member;
	public int is_group;
	public Organization organization;

	/**
	 * The flag is kept out of JSON mapping, so server data never sets it.
	 */
	@JsonIgnore
	private boolean isSelected;

	public int getId() {
		return this.id;
	}

	public String getFirstName() {
		return this.firstname;
	}

	public String getLastName() {
		return this.lastname;
	}

	public String getImage() {
		return this.image;
	}

	public String getImageThumb() {
		return this.image_thumb;
	}

	/**
	 * Only the value 1 counts as true; 0 or any other number is false.
	 */
	public boolean getIsGroup() {
		return this.is_group == 1;
	}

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
	 * Equality uses id alone, so two copies of the same user that differ in names or selection
	 * still match in list and set lookups.
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if ((o == null) || (getClass() != o.getClass())) {
			return false;
		}
		return this.id == ((ActiveUser) o).id;
	}

	@Override
	public int hashCode() {
		// The hash is the id itself, which keeps it consistent with equals.
		return this.id;
	}
}
