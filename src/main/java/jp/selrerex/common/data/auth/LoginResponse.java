/*
 * Login API response type that adds nothing to the fields it inherits from ApiResponse.
 */
package jp.selrerex.common.data.auth;

import jp.selrerex.common.data.ApiResponse;

public class LoginResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;


	public LoginResponse() {
	}
}
