/*
 * Request that names an address-book entry to delete by provider, folder and contact ID; only the
 * constructor sets them, since there are no setters.
 */
package jp.selrerex.common.data.address;

import jp.selrerex.common.data.ApiRequest;

public class DeleteAddressRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private String contactId;
	private String folderID;
	private int providerNo;

	/**
	 * Leaves every field at its default: null IDs and providerNo 0.
	 */
	public DeleteAddressRequest() {
	}

	public DeleteAddressRequest(String sessionId, int providerNo, String folderId, String contactId) {
		super(sessionId);
		this.providerNo = providerNo;
		this.folderID = folderId;
		this.contactId = contactId;
	}

	public String getContactId() {
		return contactId;
	}

	public String getFolderID() {
		return folderID;
	}

	public int getProviderNo() {
		return providerNo;
	}
}
