/*
 * Carries what is needed to save one address-book entry: provider, folder and contact IDs plus the
 * AddressItem, with the session ID passed up to ApiRequest. The fields are set only by the
 * constructor.
 */
package jp.selrerex.common.data.address;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.mss.AddressItem;

/**
 * 住所録(MSS)の保存のリクエスト
 */
public class MssSaveRequest extends ApiRequest {

	private int providerNo;
	private String folderId;
	private String contactId;
	/**
	 * Stored by reference, so changes made to the item after construction show in the request.
	 */
	private AddressItem item;

	public MssSaveRequest(String sessionId, int providerNo, String folderId, String contactId,
			AddressItem item) {
		super(sessionId);
		this.providerNo = providerNo;
		this.folderId = folderId;
		this.contactId = contactId;
		this.item = item;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public String getFolderId() {
		return folderId;
	}

	public String getContactId() {
		return contactId;
	}

	public AddressItem getItem() {
		return item;
	}
}
