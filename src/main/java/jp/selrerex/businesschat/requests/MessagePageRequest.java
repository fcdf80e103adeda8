/*
 * Loads a page of chat messages, choosing between /message/paging and /message/new, and which id
 * parameters to send, from a set of caller flags. The constructor stores the flags.
 * loadDataFromNetwork picks the endpoint, builds the direction, id and chat_id pairs, delegates
 * the map and returns null. UpdateChatParam copies five of the stored flags onto a given Chat
 * response and returns that same object.
 */
package jp.selrerex.businesschat.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class MessagePageRequest extends BusinessChatSpiceRequest<Chat> {
	// リクエストを行う際の引数はclassのmemberとして持ってくる。
	private boolean isClear;
	private boolean isPagging;
	private boolean isNewMessage;
	private boolean isSend;
	private boolean isRefresh;
	private boolean isFirstTime;
	private String chatId;
	private String msgId;
	private int adapterCount;
	private boolean isWaitDbUpdate;
	private boolean isNotLoadmoreBottom;


	/**
	 * Eight booleans come before the strings, so argument order matters. adapterCount steers both
	 * the endpoint and the id choice: a count of 1 or more enables /message/new and the id pairs.
	 */
	public MessagePageRequest(
			boolean isClear, boolean isPagging, boolean isNewMessage,
			boolean isSend, boolean isRefresh, boolean isFirstTime,
			boolean isWaitDbUpdate, boolean isNotLoadmoreBottom,
			String chatId, String msgId, int adapterCount) {
		super(Chat.class);
		this.isClear = isClear;
		this.isPagging = isPagging;
		this.isNewMessage = isNewMessage;
		this.isSend = isSend;
		this.isRefresh = isRefresh;
		this.isFirstTime = isFirstTime;
		this.chatId = chatId;
		this.msgId = msgId;
		this.adapterCount = adapterCount;
		this.isWaitDbUpdate = isWaitDbUpdate;
		this.isNotLoadmoreBottom = isNotLoadmoreBottom;
	}

	/**
	 * Mutates and returns the passed response itself; a null response throws NullPointerException.
	 */
	public Chat UpdateChatParam(Chat response) {
		response.isNewMsg = isNewMessage;
		response.isRefresh = isRefresh;
		response.isClear = isClear;
		response.isSend = isSend;
		response.isPagging = isPagging;
		return response;
	}

	@Override
	public Chat loadDataFromNetwork() {
		String servicePoint = "";
		// Example: isNewMessage with adapterCount 3 uses /message/new, while adapterCount 0 falls
		// back to /message/paging, as does any load that is not a new-message load.
		if (!isNewMessage) {
			servicePoint = "/message/paging";
		} else {
			if (adapterCount - 1 >= 0) {
				servicePoint = "/message/new";
			} else {
				servicePoint = "/message/paging";
			}
		}
		HashMap<String, Object> map = getDefaultParameter("GET", servicePoint);
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		BasicNameValuePair nvp;
		// Direction is the first pair on every path.
		if (isNotLoadmoreBottom) {
			nvp = new BasicNameValuePair("direction", 0 + "");
		} else {
			nvp = new BasicNameValuePair("direction", 1 + "");
		}
		params.add(nvp);
		// Branches are checked in priority order, so isFirstTime overrides isPagging and
		// isNewMessage. For example, isNewMessage with isPagging and adapterCount 3 goes to
		// /message/new but sends last_msg_id from the paging branch, not first_msg_id.
		if (isFirstTime) {
			nvp = new BasicNameValuePair("last_msg_id", msgId);
			params.add(nvp);
			nvp = new BasicNameValuePair("new", 1 + "");
			params.add(nvp);
		} else if (isPagging) {
			// With isClear, or with adapterCount of 0 or less, the paging request carries no
			// last_msg_id, so only direction and chat_id go out.
			if (isClear) {
				// last_msg_id not required on clear
			} else if (adapterCount == -1 || adapterCount <= 0) {
				// dont need last id now
			} else {
				nvp = new BasicNameValuePair("last_msg_id", msgId);
				params.add(nvp);
			}
		} else if (isNewMessage) {
			// A new-message load with adapterCount 0 or less sends no id at all, which pairs with
			// the /message/paging fallback chosen above.
			if (adapterCount - 1 >= 0) {
				nvp = new BasicNameValuePair("first_msg_id", msgId);
				params.add(nvp);
			}
		} else {
			// When none of the three flags is set, msgId goes as last_msg_id with new 0, whereas
			// the first-time branch sends new 1.
			nvp = new BasicNameValuePair("last_msg_id", msgId);
			params.add(nvp);
			nvp = new BasicNameValuePair("new", 0 + "");
			params.add(nvp);
		}

		// chat_id is appended last on every path.
		nvp = new BasicNameValuePair("chat_id", chatId);
		params.add(nvp);

		map.put("params", params);
		BusinessChatManager.INSTANCE
		.getSelrerexActivityInterface().delegateChatRequest(map,
				getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());

		return null;
	}
}
