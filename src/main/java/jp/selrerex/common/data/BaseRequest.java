/*
 * Request type that adds nothing to ApiRequest except a fixed serialVersionUID.
 */
package jp.selrerex.common.data;

import jp.selrerex.common.data.ApiRequest;

public class BaseRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;


	public BaseRequest() {
	}
}
