/*
 * One search hit that can hold a user, a group or a chat, chosen by the int type code: 1 is
 * ActiveUser, 2 is GroupInfo and 3 is Chat. Built from a JSONObject, it reads type first and then
 * binds only the matching sub-object with Jackson. Every accessor branches on the same code to
 * reach the matching model, and codes other than 1 to 3 fall through to a default result.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONException;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchResultItem {

	public Chat chat;
	public GroupInfo group;
	/**
	 * Starts as true and is left out of equals and hashCode.
	 */
	public boolean isGlobalModel = true;
	public int type;
	public ActiveUser user;

	public SearchResultItem() {

	}


	/**
	 * Reads type before setModel because setModel dispatches on it. If "type" is missing, the
	 * exception is printed and the item keeps type 0 with no model, so the accessors return their
	 * defaults.
	 */
	public SearchResultItem(final JSONObject data) {
		try {
			this.type = data.getInt("type");
			setModel(data);
		} catch (final JSONException error) {
			error.printStackTrace();
		}
	}


	/**
	 * Compares chat, group, type and user, but not isGlobalModel. This matches the fields that
	 * hashCode uses.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final SearchResultItem other = (SearchResultItem) obj;
		if (this.chat == null) {
			if (other.chat != null) {
				return false;
			}
		} else if (!this.chat.equals(other.chat)) {
			return false;
		}
		if (this.group == null) {
			if (other.group != null) {
				return false;
			}
		} else if (!this.group.equals(other.group)) {
			return false;
		}
		if (this.type != other.type) {
			return false;
		}
		if (this.user == null) {
			if (other.user != null) {
				return false;
			}
		} else if (!this.user.equals(other.user)) {
			return false;
		}
		return true;
	}


	/**
	 * For example, type 2 returns group.getId(), while type 0 or 4 returns -1 without touching any
	 * model.
	 */
	public int getId() {

		if (this.type == 1) {
			return this.user.getId();
		} else if (this.type == 2) {
			return this.group.getId();
		} else if (this.type == 3) {
			return this.chat.getId();
		}
		return -1;
	}


	/**
	 * Returns the image_thumb field of the model that matches the type, or an empty string for an
	 * unknown type.
	 */
	public String getImageThumb() {

		if (this.type == 1) {
			return this.user.image_thumb;
		} else if (this.type == 2) {
			return this.group.image_thumb;
		} else if (this.type == 3) {
			return this.chat.image_thumb;
		}
		return "";
	}


	/**
	 * Returns the model as Object, so callers must cast it according to type. An unknown type
	 * gives null.
	 */
	public Object getModel() {
		if (this.type == 1) {
			return this.user;
		} else if (this.type == 2) {
			return this.group;
		} else if (this.type == 3) {
			return this.chat;
		}
		return null;
	}


	/**
	 * The chat branch reads the public isSelected field, while the user and group branches call
	 * isSelected().
	 */
	public boolean getSelected() {

		if (this.type == 1) {
			return this.user.isSelected();
		} else if (this.type == 2) {
			return this.group.isSelected();
		} else if (this.type == 3) {
			return this.chat.isSelected;
		}
		return false;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.chat == null) ? 0 : this.chat.hashCode());
		result = prime * result + ((this.group == null) ? 0 : this.group.hashCode());
		result = prime * result + this.type;
		result = prime * result + ((this.user == null) ? 0 : this.user.hashCode());
		return result;
	}


	/**
	 * Delegates to the matching model's isMember. An unknown type returns false.
	 */
	public boolean isMember() {
		if (this.type == 1) {
			return this.user.isMember();
		} else if (this.type == 2) {
			return this.group.isMember();
		} else if (this.type == 3) {
			return this.chat.isMember();
		}
		return false;
	}


	/**
	 * Takes the sub-object under the key that matches type ("user", "group" or "chat"), turns it
	 * back into text and binds it with a new ObjectMapper. A missing key or a binding error is
	 * printed and leaves that field null. Any other type binds nothing.
	 */
	public void setModel(final JSONObject data) {
		final JSONObject object = new JSONObject();
		try {
			if (this.type == 1) {
				final JSONObject json_response = data.getJSONObject("user");
				this.user = new ObjectMapper().readValue(json_response.toString(), ActiveUser.class);
			} else if (this.type == 2) {
				final JSONObject json_response = data.getJSONObject("group");
				this.group = new ObjectMapper().readValue(json_response.toString(), GroupInfo.class);
			} else if (this.type == 3) {
				final JSONObject json_response = data.getJSONObject("chat");
				this.chat = new ObjectMapper().readValue(json_response.toString(), Chat.class);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Writes the flag onto the matching model. For an unknown type the call does nothing.
	 */
	public void setSelected(final boolean selected) {

		if (this.type == 1) {
			this.user.setSelected(selected);
		} else if (this.type == 2) {
			this.group.setSelected(selected);
		} else if (this.type == 3) {
			this.chat.isSelected = selected;
		}
	}
}
