/*
 * The two-argument constructor leaves folderId and groupName null, and the four-argument one sets
 * both; there are no setters.
 */
package jp.selrerex.common.data.address;

import jp.selrerex.common.data.ApiRequest;

/**
 * 住所録(MSS)のメニューツリー取得・グループ保存のリクエスト
 */
public class MenuTreeRequest extends ApiRequest {

	private int providerNo;
	private String folderId;
	private String groupName;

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

	public int getProviderNo() {
		return providerNo;
	}

	public String getFolderId() {
		return folderId;
	}

	public String getGroupName() {
		return groupName;
	}
}
