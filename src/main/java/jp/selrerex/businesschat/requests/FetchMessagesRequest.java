/*
 * Requests a page of a chat's messages from /message/paging, starting from a given message id. The
 * direction is fixed here instead of being taken from the caller, and the built map is delegated
 * with the shared listener and UUID before null is returned.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class FetchMessagesRequest extends BusinessChatSpiceRequest<Chat> {
	private String chatId;
	private String fromMessageId;

	public FetchMessagesRequest(String chatId, String fromMessageId) {
		super(Chat.class);
		this.chatId = chatId;
		this.fromMessageId = fromMessageId;
	}

	@Override
	public Chat loadDataFromNetwork() {
		HashMap<String, Object> map = getDefaultParameter("GET", "/message/paging");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("chat_id", chatId));
		params.add(new BasicNameValuePair("last_msg_id", fromMessageId));
		// Direction is always "0" here, the same value MessagePageRequest sends when
		// isNotLoadmoreBottom is true; unlike that class, no "new" flag is sent.
		params.add(new BasicNameValuePair("direction", 0 + ""));
		map.put("params", params);
		BusinessChatManager.INSTANCE
		.getSelrerexActivityInterface().delegateChatRequest(map,
				getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());

		return null;
	}
}
