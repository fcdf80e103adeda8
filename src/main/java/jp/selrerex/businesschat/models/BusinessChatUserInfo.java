package jp.selrerex.businesschat.models;

/**
 * Chat user id of one chat service, keyed by the service's provider number.
 */
public class BusinessChatUserInfo {

	private int providerNo;
	private int userId;

	public BusinessChatUserInfo(int providerNo, int userId) {
		this.providerNo = providerNo;
		this.userId = userId;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public int getUserId() {
		return userId;
	}
}
