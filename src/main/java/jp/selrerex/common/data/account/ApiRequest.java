package jp.selrerex.common.data.account;

/**
 * ログイン系APIのリクエスト
 */
public class ApiRequest extends jp.selrerex.common.data.access.ApiRequest {

	public ApiRequest() {
		super();
	}
}
