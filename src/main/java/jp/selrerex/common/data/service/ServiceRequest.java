/*
 * Request for Service.do calls. It holds the session id given to ApiRequest plus a provider
 * number, which is 0 until set and which ServiceApiClient sends with getAvailableFunctions.
 */
package jp.selrerex.common.data.service;

import jp.selrerex.common.data.ApiRequest;

public class ServiceRequest extends ApiRequest {

	public static final String PROVIDER_NO_KEY = "providerNo";

	private int mProviderNo;

	public ServiceRequest(String sessionId) {
		super(sessionId);
	}

	public int getmProviderNo() {
		return mProviderNo;
	}

	public void setmProviderNo(int mProviderNo) {
		this.mProviderNo = mProviderNo;
	}
}
