/*
 * Request type for the login APIs that only calls the no-argument ApiRequest constructor.
 */
package jp.selrerex.common.data.auth;

/**
 * ログイン系APIのリクエスト
 */
public class UserRequest extends jp.selrerex.common.data.ApiRequest {

	public UserRequest() {
		super();
	}
}
