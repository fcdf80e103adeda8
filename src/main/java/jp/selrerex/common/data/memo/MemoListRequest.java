/*
 * Asks for the memo list of one provider folder, with baseMemoId passed along as given.
 */
package jp.selrerex.common.data.memo;

import jp.selrerex.common.data.ApiRequest;

public class MemoListRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private String baseMemoId;
	private String folderId;
	private int providerNo;

	/**
	 * Leaves both ids null and the provider number at 0.
	 */
	public MemoListRequest() {
	}

	public MemoListRequest(String sessionId, int providerNo, String folderId, String baseMemoId) {
		super(sessionId);
		this.providerNo = providerNo;
		this.folderId = folderId;
		this.baseMemoId = baseMemoId;
	}

	public String getBaseMemoId() {
		return baseMemoId;
	}

	public String getFolderId() {
		return folderId;
	}

	public int getProviderNo() {
		return providerNo;
	}
}
