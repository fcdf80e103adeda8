/*
 * Login request that adds nothing to the common ApiRequest.
 */
package jp.selrerex.common.data.account;

/**
 * ログイン系APIのリクエスト
 */
public class LoginRequest extends jp.selrerex.common.data.ApiRequest {

	public LoginRequest() {
		super();
	}
}
