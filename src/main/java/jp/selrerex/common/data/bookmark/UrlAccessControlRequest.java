/*
 * Request for URL access control rules that adds a provider number, sent under PROVIDER_NO_KEY
 * unless it is -1.
 */
package jp.selrerex.common.data.bookmark;

import jp.selrerex.common.data.ApiRequest;

public class UrlAccessControlRequest extends ApiRequest {
	
	public static final String PROVIDER_NO_KEY = "providerNo";
	
	/**
	 * Stays 0 unless set, and the client sends 0 as an ordinary value.
	 */
	private int providerNo;
	
    public UrlAccessControlRequest(String sessionId) {
        super(sessionId);
    }

	public int getProviderNo() {
		return providerNo;
	}

	public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}
}
