package jp.selrerex.common.data.account;

/**
 * ログイン系APIのリクエスト
 */
public class LoginRequest extends jp.selrerex.common.data.access.ApiRequest {

	public LoginRequest() {
		super();
	}
}
