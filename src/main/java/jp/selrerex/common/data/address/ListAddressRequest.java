package jp.selrerex.common.data.address;

import jp.selrerex.common.data.ApiRequest;

public class ListAddressRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private String nextPageToken;
	private int offset;
	private int uiAddressType;
	private int providerNo;
	private String groupId;

	public ListAddressRequest() {
	}

	public ListAddressRequest(String sessionId, int providerNo, String groupId) {
		super(sessionId);
		this.providerNo = providerNo;
		this.groupId = groupId;
	}

	public void setNextPageToken(String nextPageToken) {
		this.nextPageToken = nextPageToken;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setUiAddressType(int uiAddressType) {
		this.uiAddressType = uiAddressType;
	}
}
