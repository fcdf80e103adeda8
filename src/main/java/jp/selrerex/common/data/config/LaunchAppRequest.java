/*
 * Request that adds a provider number to the session id handed to ApiRequest. The no-argument
 * constructor leaves providerNo at 0, and the field has no setter.
 */
package jp.selrerex.common.data.config;

import jp.selrerex.common.data.ApiRequest;

public class LaunchAppRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;

	private int providerNo;

	public LaunchAppRequest() {
	}

	public LaunchAppRequest(String sessionId, int providerNo) {
		super(sessionId);
		this.providerNo = providerNo;
	}

	public int getProviderNo() {
		return providerNo;
	}
}
