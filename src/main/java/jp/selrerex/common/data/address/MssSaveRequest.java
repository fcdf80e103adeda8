package jp.selrerex.common.data.address;

import jp.selrerex.common.data.ApiRequest;

public class MssSaveRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private int providerNo;
	private String folderId;
	private String contactId;
	private AddressItem ai;

	public MssSaveRequest() {
	}

	public MssSaveRequest(String sessionId, int providerNo, String folderId, String contactId, AddressItem ai) {
		super(sessionId);
		this.providerNo = providerNo;
		this.folderId = folderId;
		this.contactId = contactId;
		this.ai = ai;
	}
}
