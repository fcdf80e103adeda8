/*
 * Login API request that reuses the common ApiRequest unchanged; it has the same simple name, so
 * the parent is written in full.
 */
package jp.selrerex.common.data.access;

/**
 * ログイン系APIのリクエスト
 * <p>
 * 送信する値はsetParamterで設定します(username、password、authKey、version、mobileIDなど)。
 */
public class ApiRequest extends jp.selrerex.common.data.ApiRequest {

	public ApiRequest() {
		super();
	}
}
