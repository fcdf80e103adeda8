/*
 * ActionResult subtype carrying chat, organization and user identifiers as strings, int type and
 * unread counts, and nested ChatMember entries.
 */
package jp.selrerex.businesschat.models;

import java.util.List;

import jp.selrerex.businesschat.extendables.ActionResult;

public class ChatMember extends ActionResult {
	public List<ChatMember> chats;
	public String chat_id;
	public String firstname;
	public String organization_id;
	public String password;
	public int type;
	public int unread;
	public String user_id;
}
