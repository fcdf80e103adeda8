package jp.selrerex.common.data.mss;

import jp.selrerex.businesschat.models.Message;
import jp.selrerex.common.data.ApiResponse;

public class MakePhoneCallResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private Message message;

	public MakePhoneCallResponse() {
	}

	public Message getMessage() {
		return message;
	}
}
