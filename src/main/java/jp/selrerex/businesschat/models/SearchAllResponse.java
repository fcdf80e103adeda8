/*
 * ActionResult subtype grouping paged search results for all chats, groups and users.
 */
package jp.selrerex.businesschat.models;

import jp.selrerex.businesschat.extendables.ActionResult;

public class SearchAllResponse extends ActionResult {

	public TimeZoneIdResolver all_chats;
	public GroupChatsResponse groups;
	public int page;
	public EditMode users;

	/**
	 * Pre-fills every nested field, so readers never find them null before they are populated.
	 */
	public SearchAllResponse() {
		this.users = new EditMode();
		this.groups = new GroupChatsResponse();
		this.all_chats = new TimeZoneIdResolver();
	}

}
