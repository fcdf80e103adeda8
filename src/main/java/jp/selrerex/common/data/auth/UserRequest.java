package jp.selrerex.common.data.auth;

/**
 * ログイン系APIのリクエスト
 */
public class UserRequest extends jp.selrerex.common.data.access.ApiRequest {

	public UserRequest() {
		super();
	}
}
