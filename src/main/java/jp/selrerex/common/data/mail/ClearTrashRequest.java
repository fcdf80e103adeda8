/*
 * Request to empty the trash of one provider. The session id goes to ApiRequest, and
 * PROVIDER_NO_KEY names the provider parameter.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.ApiRequest;

public class ClearTrashRequest extends ApiRequest {
	public static final String PROVIDER_NO_KEY = "providerNo";
	private int mProviderNo;
	
	public ClearTrashRequest(String sessionId,int providerNo) {
		super(sessionId);
		mProviderNo = providerNo;
	}
	public int getProviderNo() {
		return mProviderNo;
	}
}
