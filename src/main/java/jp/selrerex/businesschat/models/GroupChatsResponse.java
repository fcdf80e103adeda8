package jp.selrerex.businesschat.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged group chats plus the overall total count.
 */
public class GroupChatsResponse {
	/**
	 * Starts as an empty list, so it is only null after setChatsList(null).
	 */
	public List<Chat> group_chats = new ArrayList<Chat>();

	public int total_count;

	public List<Chat> getChatsList() {
		return this.group_chats;
	}

	public int getTotalCount() {
		return this.total_count;
	}

	/**
	 * @param list
	 *            the group chats to set
	 */
	public void setChatsList(final List<Chat> list) {
		// Keeps the given list itself, so later changes to it show here.
		this.group_chats = list;
	}

	/**
	 * @param totalCount
	 *            the totalCount to set
	 */
	public void setTotalCount(final int totalCount) {
		this.total_count = totalCount;
	}

}
