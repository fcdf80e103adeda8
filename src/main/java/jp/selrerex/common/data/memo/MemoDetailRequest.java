/*
 * Names one memo to fetch by provider, folder and memo id, with the session id passed to
 * ApiRequest.
 */
package jp.selrerex.common.data.memo;

import jp.selrerex.common.data.ApiRequest;

public class MemoDetailRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private String folderId;
	private String memoID;
	private int providerNo;

	/**
	 * Leaves every field unset: the ids are null and the provider number is 0.
	 */
	public MemoDetailRequest() {
	}

	/**
	 * The folderID parameter is stored in the folderId field and returned by getFolderId.
	 */
	public MemoDetailRequest(String sessionId, int providerNo, String folderID, String memoID) {
		super(sessionId);
		this.providerNo = providerNo;
		this.folderId = folderID;
		this.memoID = memoID;
	}

	public String getFolderId() {
		return folderId;
	}

	public String getMemoID() {
		return memoID;
	}

	public int getProviderNo() {
		return providerNo;
	}
}
