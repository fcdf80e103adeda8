package jp.selrerex.common.account;

import jp.selrerex.common.data.ApiRequest;

public class AccountRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;


	public AccountRequest() {
	}
}
