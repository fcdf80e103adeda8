package jp.selrerex.common.data.login;

/**
 * ログイン系APIのリクエスト
 */
public class LoginRequest extends jp.selrerex.common.data.access.ApiRequest {

	public LoginRequest() {
		super();
	}
}
