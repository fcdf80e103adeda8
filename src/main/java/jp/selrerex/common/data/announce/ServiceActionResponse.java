/*
 * Result of getServiceAction: the provider number (0 until set) and the param map (null until
 * set), with the provider accessors overriding those of ApiResponse.
 */
package jp.selrerex.common.data.announce;

import java.util.Map;

import jp.selrerex.common.data.ApiResponse;

public class ServiceActionResponse extends ApiResponse {

	public static final int UNDEFINED_INT_COUNT = -1;

	private int providerNo;

	private Map<String, String> params;

	public Map<String, String> getParams() {
		return params;
	}


	@Override
	public int getProviderNo() {
		return providerNo;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	@Override
	public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}

}
