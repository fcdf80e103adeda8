/*
 * Carries the contact and the phone number to call. MssDataAccessImpl sends them as contactID and
 * phone.
 */
package jp.selrerex.common.data.mss;

import jp.selrerex.common.data.ApiRequest;

/**
 * 住所録(MSS)からの電話発信(サーバ発信)のリクエスト
 */
public class MakePhoneCallRequest extends ApiRequest {

	private int providerNo;
	private String contactId;
	private String phone;

	/**
	 * Every field is fixed here, because the class has no setters.
	 */
	public MakePhoneCallRequest(String sessionId, int providerNo, String contactId, String phone) {
		super(sessionId);
		this.providerNo = providerNo;
		this.contactId = contactId;
		this.phone = phone;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public String getContactId() {
		return contactId;
	}

	public String getPhone() {
		return phone;
	}
}
