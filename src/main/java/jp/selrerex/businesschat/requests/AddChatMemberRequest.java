/*
 * Builds a POST to /chat/member/add that adds the given users to an existing chat, optionally
 * renaming it. The constructors only copy fields, and loadDataFromNetwork packs them into a
 * three-pair list and hands it to the host interface; the Chat never comes back as this method's
 * return value.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class AddChatMemberRequest extends BusinessChatSpiceRequest<Chat> {

	private String chatId;
	/**
	 * Passed through unchanged as user_ids; any list format is up to the caller.
	 */
	private String users;
	private String name;

	/**
	 * Leaves name null, so the chat_name pair is still added to the list, but with a null value.
	 */
	public AddChatMemberRequest(String chatId, String users) {
		super(Chat.class);
		this.chatId = chatId;
		this.users = users;
	}

	public AddChatMemberRequest(String chatId, String users, String name) {
		super(Chat.class);
		this.chatId = chatId;
		this.users = users;
		this.name = name;
	}

	@Override
	public Chat loadDataFromNetwork() {
		HashMap<String, Object> parameters = getDefaultParameter("POST", "/chat/member/add");

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("chat_id", chatId));
        params.add(new BasicNameValuePair("user_ids", users));
        params.add(new BasicNameValuePair("chat_name", name));

        parameters.put("params", params);
        // delegate to the host app; the result goes to the request listener
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameters, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        // Returns null on every call, whatever the outcome.
        return null;

	}

}
