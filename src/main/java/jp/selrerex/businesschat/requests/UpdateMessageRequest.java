/*
 * Posts updates to an existing message's call fields to /message/update. message_id is always
 * sent, and each of the four call fields is included only when non-empty, so the request carries
 * just the fields the caller supplied. The map is delegated with the listener and the manager
 * UUID, and loadDataFromNetwork returns null.
 */
package jp.selrerex.businesschat.requests;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.MessageResponse;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class UpdateMessageRequest extends BusinessChatSpiceRequest<MessageResponse> {

    private String message_id;
    private String call_incomming_userid;
    private String call_calling_userid;
    private String call_status;
    private String call_time_text;

	/**
	 * Null and empty strings are treated alike and omitted, so this request cannot send an empty
	 * value for any call field.
	 */
	public UpdateMessageRequest(String message_id, String call_incomming_userid, String call_calling_userid, String call_status, String call_time_text) {
		super(MessageResponse.class);
		this.message_id = message_id;
		this.call_incomming_userid = call_incomming_userid;
		this.call_calling_userid = call_calling_userid;
		this.call_status = call_status;
		this.call_time_text = call_time_text;
	}

	@Override
	public MessageResponse loadDataFromNetwork() {
		HashMap<String, Object> map = getDefaultParameter("POST", "/message/update");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("message_id", message_id));
		// Example: the arguments ("42", null, null, "x", "") yield only the message_id and
		// call_status pairs.
		if (!TextUtils.isEmpty(call_incomming_userid))
			params.add(new BasicNameValuePair("call_incomming_userid", call_incomming_userid));
		if (!TextUtils.isEmpty(call_calling_userid))
			params.add(new BasicNameValuePair("call_calling_userid", call_calling_userid));
		if (!TextUtils.isEmpty(call_status))
			params.add(new BasicNameValuePair("call_status", call_status));
		if (!TextUtils.isEmpty(call_time_text))
			params.add(new BasicNameValuePair("call_time_text", call_time_text));

		map.put("params", params);
		BusinessChatManager.INSTANCE
		.getSelrerexActivityInterface().delegateChatRequest(map,
				getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());

		return null;
	}
}
