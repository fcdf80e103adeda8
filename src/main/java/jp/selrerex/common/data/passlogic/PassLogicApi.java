package jp.selrerex.common.data.passlogic;

import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/** PassLogic - 共通I/F呼び出しI/F. */
public interface PassLogicApi {
	/**
	 * パスワードチェック(Phase1).
	 * 
	 * @param request
	 *            リクエストパラメータ
	 * @return サーバレス
	 * @throws HttpException
	 */
	public PassLogicResponse passLogicReqKey(PassLogicKeys request)
			throws HttpException, ServerException;

	/**
	 * パスワードチェック(Phase2).
	 * 
	 * @param request
	 *            リクエストパラメータ
	 * @return サーバレス
	 * @throws HttpException
	 */
	public PassLogicResponse passLogicGetUser(PassLogicKeys request)
			throws HttpException, ServerException;

	/**
	 * パスワードチェック(Phase1) 特殊.
	 * 
	 * @param request
	 *            リクエストパラメータ
	 * @return サーバレス
	 * @throws HttpException
	 */
	public PassLogicResponse passLogicReqKeySpecial(PassLogicKeys request)
			throws HttpException, ServerException;

	/**
	 * パスワードチェック(Phase2) 特殊.
	 * 
	 * @param request
	 *            リクエストパラメータ
	 * @return サーバレス
	 * @throws HttpException
	 */
	public PassLogicResponse passLogicGetUserSpecial(PassLogicKeys request)
			throws HttpException, ServerException;

	/**
	 * パスワード変更(Phase1).
	 * 
	 * @param request
	 *            リクエストパラメータ
	 * @return サーバレス
	 * @throws HttpException
	 */
	public PassLogicResponse passLogicChgPass1(PassLogicKeys request)
			throws HttpException, ServerException;

	/**
	 * パスワード変更(Phase2).
	 * 
	 * @param request
	 *            リクエストパラメータ
	 * @return サーバレス
	 * @throws HttpException
	 */
	public PassLogicResponse passLogicChgPass2(PassLogicKeys request)
			throws HttpException, ServerException;

	/**
	 * パスワード変更(Phase3).
	 * 
	 * @param request
	 *            リクエストパラメータ
	 * @return サーバレス
	 * @throws HttpException
	 */
	public PassLogicResponse passLogicChgPass3(PassLogicKeys request)
			throws HttpException, ServerException;

	/**
	 * パスワード変更(Phase4).
	 * 
	 * @param request
	 *            リクエストパラメータ
	 * @return サーバレス
	 * @throws HttpException
	 */
	public PassLogicResponse passLogicChgPass4(PassLogicKeys request)
			throws HttpException, ServerException;

	/**
	 * Endpoint file name for this API, kept beside the operations it serves. Fields declared in an
	 * interface are implicitly public, static and final, so the "static final" modifiers add
	 * nothing. Any implementation can read the value as PassLogicApi.ACTION_FILE without an
	 * instance. This name differs from the enterprise variant's, so the two APIs must not share
	 * this constant.
	 */
	static final String ACTION_FILE = "PassLogic.do";
}
