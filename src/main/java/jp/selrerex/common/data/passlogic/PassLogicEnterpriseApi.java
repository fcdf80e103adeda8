package jp.selrerex.common.data.passlogic;

import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/** PassLogicEnterprise - 共通I/F Enterprise呼び出し.
 */
public interface PassLogicEnterpriseApi {
	/**
	 * パスワード認証.
	 * 
	 * @param request
	 *            リクエストパラメータ
	 * @return サーバレス
	 * @throws HttpException
	 */
	public PassLogicEnterpriseResponse passLogicAuth(PassLogicKeys request)
			throws HttpException, ServerException;

	/**
	 * パスワード変更(Phase1).
	 * 
	 * @param request
	 *            リクエストパラメータ
	 * @return サーバレス
	 * @throws HttpException
	 */
	public PassLogicEnterpriseResponse passLogicReqKey(PassLogicKeys request)
			throws HttpException, ServerException;

	/**
	 * パスワード変更(Phase2).
	 * 
	 * @param request
	 *            リクエストパラメータ
	 * @return サーバレス
	 * @throws HttpException
	 */
	public PassLogicEnterpriseResponse passLogicChgPass1(PassLogicKeys request)
			throws HttpException, ServerException;

	/**
	 * パスワード変更(Phase3).
	 * 
	 * @param request
	 *            リクエストパラメータ
	 * @return サーバレス
	 * @throws HttpException
	 */
	public PassLogicEnterpriseResponse passLogicChgPass2(PassLogicKeys request)
			throws HttpException, ServerException;

	/**
	 * パスワード変更(Phase4).
	 * 
	 * @param request
	 *            リクエストパラメータ
	 * @return サーバレス
	 * @throws HttpException
	 */
	public PassLogicEnterpriseResponse passLogicChgPass3(PassLogicKeys request)
			throws HttpException, ServerException;

	/**
	 * パスワード変更(Phase5).
	 * 
	 * @param request
	 *            リクエストパラメータ
	 * @return サーバレス
	 * @throws HttpException
	 */
	public PassLogicEnterpriseResponse passLogicChgPass4(PassLogicKeys request)
			throws HttpException, ServerException;

	/**
	 * Endpoint file name for the enterprise calls. PassLogicEnterpriseClient.doPassLogic passes it
	 * to setActionFile on every request, so all six operations post to this one file. Only the
	 * action name tells the operations apart. As an interface field it is implicitly public,
	 * static and final.
	 */
	static final String ACTION_FILE = "PassLogicEnterprise.do";
}
