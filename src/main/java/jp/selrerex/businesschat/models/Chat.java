package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.extendables.ActionResult;

/**
 * A chat room as sent by the server. The same class is the reply of the message calls: then
 * chat holds the room, messages the page of messages and total_count their number.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Chat extends ActionResult implements Serializable {

	public int id;
	public int chat_id;
	public String name;
	public String chat_name;
	public String seen_by;
	public String image;
	public String image_thumb;
	public String admin_id;
	public int is_active;
	public int type;
	public int is_private;
	public String password;
	public String unread;
	public int is_member;
	public long modified;
	public Category category;
	public ActiveUser user;
	public Message last_message;

	public Chat chat;
	public List<Message> messages = new ArrayList<Message>();
	public int total_count;

	@JsonIgnore
	public boolean isSelected;
	@JsonIgnore
	public boolean isClear;
	@JsonIgnore
	public boolean isPagging;
	@JsonIgnore
	public boolean isNewMsg;
	@JsonIgnore
	public boolean isSend;
	@JsonIgnore
	public boolean isRefresh;

	/**
	 * The room id; lobby rows carry it as chat_id, room replies as id.
	 */
	public int getId() {
		return this.id != 0 ? this.id : this.chat_id;
	}

	public boolean isMember() {
		return this.is_member == 1;
	}

	/**
	 * Copies the room fields of another chat; messages, chat and the flags are left as they are.
	 */
	public void copyChat(final Chat other) {
		this.code = other.code;
		this.message = other.message;
		this.id = other.id;
		this.chat_id = other.chat_id;
		this.name = other.name;
		this.chat_name = other.chat_name;
		this.seen_by = other.seen_by;
		this.image = other.image;
		this.image_thumb = other.image_thumb;
		this.admin_id = other.admin_id;
		this.is_active = other.is_active;
		this.type = other.type;
		this.is_private = other.is_private;
		this.password = other.password;
		this.unread = other.unread;
		this.is_member = other.is_member;
		this.modified = other.modified;
		this.category = other.category;
		this.user = other.user;
		this.last_message = other.last_message;
		this.total_count = other.total_count;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if ((o == null) || (getClass() != o.getClass())) {
			return false;
		}
		return getId() == ((Chat) o).getId();
	}

	@Override
	public int hashCode() {
		return getId();
	}
}
