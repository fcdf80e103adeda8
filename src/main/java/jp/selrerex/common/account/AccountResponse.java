/*
 * Account.do response carrying only what UiDefaults declares.
 */
package jp.selrerex.common.account;

import jp.selrerex.common.data.base.UiDefaults;

/**
 * アカウント(Account.do)のレスポンス
 */
public class AccountResponse extends UiDefaults {
	private static final long serialVersionUID = 1L;

	public AccountResponse() {
	}
}
