package jp.selrerex.common.data.preference;

import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * 
 * ユーザプリファレンスAPIインターフェース.<br>
 * 
 *
 */
public interface PreferenceApi {

	/**
	 * Endpoint file shared by every preference call; interface fields are implicitly static, and
	 * PreferenceService tells calls apart by action name: getAccountList, saveAccount,
	 * savePassword.
	 */
	static final String ACTION_FILE	= "Preference.do";
		
	/**
	 * サービスアカウントリストを取得する.<br>
	 * @param request リクエストデータ
	 * @return サービスアカウントレスポンスデータ
	 * @throws ServerException サーバエラー
	 * @throws ConnectionException2 接続エラー
	 * @throws HttpException HTTPエラー
	 */
	AccountListResponse getAccountList(AccountRequest request) throws HttpException, ConnectionException2, ServerException;
	
	/**
	 * サービスアカウントを保存する.<br>
	 * @param request リクエストデータ
	 * @return サービスアカウントレスポンスデータ
	 * @throws ServerException サーバエラー
	 * @throws ConnectionException2 接続エラー
	 * @throws HttpException HTTPエラー
	 */
	AccountListResponse saveAccount(AccountRequest request) throws HttpException, ConnectionException2, ServerException;
	
	/**
	 * サービスパスワードを更新する.<br>
	 * @param request リクエストデータ
	 * @return サービスパスワードレスポンスデータ
	 * @throws ServerException サーバエラー
	 * @throws ConnectionException2 接続エラー
	 * @throws HttpException HTTPエラー
	 */
	PasswordResponse savePassword(PasswordRequest request) throws HttpException, ConnectionException2, ServerException;
}
