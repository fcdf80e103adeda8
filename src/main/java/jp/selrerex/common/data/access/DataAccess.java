/*
 * Declares the login-related calls sent to the Account.do action file; each takes a request whose
 * parameters are posted and returns a parsed ApiResponse, and any of them may throw HttpException
 * or ServerException.
 */
package jp.selrerex.common.data.access;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * ログイン(ユーザー認証)のAPI
 * <p>
 * 認証前の呼び出しのためセッションIDは不要で、値はリクエストのパラメータで渡します。
 */
public interface DataAccess {

	/**
	 * Shared by every call; the implementation sends each request to this file and picks the
	 * operation by its action name.
	 */
	public static final String ACTION_FILE = "Account.do";

	/** ユーザー情報(ログイン前の設定値)を取得します */
	public ApiResponse getUser(ApiRequest request) throws HttpException, ServerException;

	/** ライセンス情報を取得します */
	public ApiResponse getLicense(ApiRequest request) throws HttpException, ServerException;

	/** ユーザーを検証します */
	public ApiResponse validUser(ApiRequest request) throws HttpException, ServerException;

	/** ユーザーを検証します(一括取得版) */
	public ApiResponse validUserBulk(ApiRequest request) throws HttpException, ServerException;

	/** ログインします */
	public ApiResponse loginUser(ApiRequest request) throws HttpException, ServerException;

	/** ログインし、サービス一覧などを一括で取得します */
	public ApiResponse loginUserBulk(ApiRequest request) throws HttpException, ServerException;
}
