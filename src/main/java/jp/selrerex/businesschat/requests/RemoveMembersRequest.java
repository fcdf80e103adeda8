/*
 * Posts a chat_id together with user, group and room id strings to /chat/member/remove through the
 * manager's activity interface, using this request's listener and the manager UUID.
 * loadDataFromNetwork returns null, though the request is typed for Chat.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class RemoveMembersRequest extends BusinessChatSpiceRequest<Chat> {
	private String chatId;
	private String userIds;
	private String groupIds;
	private String roomIds;

	public RemoveMembersRequest(String chatId, String userIds, String groupIds, String roomIds) {
		super(Chat.class);
		this.chatId = chatId;
		this.userIds = userIds;
		this.groupIds = groupIds;
		this.roomIds = roomIds;
	}

	@Override
	public Chat loadDataFromNetwork() {
		HashMap<String, Object> map = getDefaultParameter("POST", "/chat/member/remove");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// All four values are sent unconditionally; unlike the optional pairs in
		// SendMessageRequest, a null or empty id list still yields a pair.
		params.add(new BasicNameValuePair("chat_id", chatId));
		params.add(new BasicNameValuePair("user_ids", userIds));
		params.add(new BasicNameValuePair("group_ids", groupIds));
		params.add(new BasicNameValuePair("room_ids", roomIds));
		map.put("params", params);
		BusinessChatManager.INSTANCE
		.getSelrerexActivityInterface().delegateChatRequest(map,
				getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());

		return null;
	}
}
