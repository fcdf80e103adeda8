/*
 * Declares the account calls a client makes against the server's account action: fetching user
 * information and license information, each returning an AccountResponse.
 */
package jp.selrerex.common.account;

import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

public interface AccountApi {

	/**
	 * Action file name that implementations send with each account request.
	 */
	public static final String ACTION_FILE = "Account.do";

    /**
     * MCOPユーザ情報を取得します。
     *
     * @param request セッションIDとバージョンを指定したリクエスト。
     * @return ユーザ情報のレスポンス。
     */
    public AccountResponse getMcopUser(AccountRequest request) throws NetAccessException;
    
    /**
     * ライセンス情報をリクエストします。
     *
     * @param request セッションIDを指定したライセンスリクエスト
     * @return ライセンス情報のレスポンス
     */
    public AccountResponse getLicense(AccountRequest request) throws HttpException,
			ServerException;
}
