/*
 * Account.do request that passes the session id to ApiRequest and adds nothing of its own.
 */
package jp.selrerex.common.account;

import jp.selrerex.common.data.ApiRequest;

/**
 * アカウント(Account.do)のリクエスト
 * <p>
 * バージョンなど追加の値はsetParamterで設定します。
 */
public class AccountRequest extends ApiRequest {

	public AccountRequest(String sessionId) {
		super(sessionId);
	}
}
