package jp.selrerex.common.data.mss;

import jp.selrerex.common.data.ApiRequest;

public class MakePhoneCallRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private int providerId;
	private String contactId;
	private String phone;

	public MakePhoneCallRequest() {
	}

	public MakePhoneCallRequest(String sessionId, int providerId, String contactId, String phone) {
		super(sessionId);
		this.providerId = providerId;
		this.contactId = contactId;
		this.phone = phone;
	}
}
