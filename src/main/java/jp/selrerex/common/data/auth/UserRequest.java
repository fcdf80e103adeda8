package jp.selrerex.common.data.auth;

import jp.selrerex.common.data.ApiRequest;

public class UserRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;


	public UserRequest() {
	}
}
