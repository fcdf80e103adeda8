package jp.selrerex.common.data.a;

/**
 * ログイン系APIのリクエスト
 */
public class ApiRequest extends jp.selrerex.common.data.access.ApiRequest {

	public ApiRequest() {
		super();
	}
}
