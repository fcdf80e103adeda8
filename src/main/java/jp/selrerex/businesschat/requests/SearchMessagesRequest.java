/*
 * Pages a chat's messages through /message/paging, optionally filtered by a URL-encoded search
 * term. The three constructors differ only in whether a search term and a starting message id are
 * supplied. loadDataFromNetwork builds the chat_id, last_msg_id, new and optional search pairs,
 * delegates them and returns null.
 */
package jp.selrerex.businesschat.requests;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class SearchMessagesRequest extends BusinessChatSpiceRequest<Chat> {
	private String chatId;
	private String search;
	/**
	 * This is the starting id used by the one- and two-argument constructors; only the
	 * three-argument constructor replaces it.
	 */
	private String lastMessage = "99999999999";

	/**
	 * Leaves search null, so no search pair is sent and the request is a plain page load.
	 */
	public SearchMessagesRequest(String chatId) {
		super(Chat.class);
		this.chatId = chatId;
	}

	public SearchMessagesRequest(String chatId, String search) {
		super(Chat.class);
		this.chatId = chatId;
		this.search = search;
	}

	public SearchMessagesRequest(String chatId, String search, String lastMessage) {
		super(Chat.class);
		this.chatId = chatId;
		this.search = search;
		this.lastMessage = lastMessage;
	}

	@Override
	public Chat loadDataFromNetwork() {
		HashMap<String, Object> map = getDefaultParameter("GET", "/message/paging");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("chat_id", chatId));
		params.add(new BasicNameValuePair("last_msg_id", lastMessage));
		params.add(new BasicNameValuePair("new", 0 + ""));
		// TextUtils.isEmpty treats null and "" alike, so neither of them sends a search pair.
		if (!TextUtils.isEmpty(search)) {
			String encodedSearch = search;
			try {
				// The field keeps the raw term, so each call encodes it once. UTF-8 is always
				// supported, so the catch is not reached.
				encodedSearch = URLEncoder.encode(search, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.add(new BasicNameValuePair("search", encodedSearch));
		}
		map.put("params", params);
		BusinessChatManager.INSTANCE
		.getSelrerexActivityInterface().delegateChatRequest(map,
				getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());

		return null;
	}
}
