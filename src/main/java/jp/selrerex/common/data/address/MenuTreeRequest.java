package jp.selrerex.common.data.address;

import jp.selrerex.common.data.ApiRequest;

public class MenuTreeRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private int providerNo;
	private String folderId;
	private String groupName;

	public MenuTreeRequest() {
	}

	public MenuTreeRequest(String sessionId, int providerNo) {
		super(sessionId);
		this.providerNo = providerNo;
	}

	public MenuTreeRequest(String sessionId, int providerNo, String folderId, String groupName) {
		super(sessionId);
		this.providerNo = providerNo;
		this.folderId = folderId;
		this.groupName = groupName;
	}
}
