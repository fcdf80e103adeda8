package jp.selrerex.common.data.service;

import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * Every method posts to this action file under its own action name.
 */
public interface ServiceApi {
	public static final String ACTION_FILE = "Service.do";

	/**
	 * オプション機能利用可否を取得するAPIを呼び出す
	 * 
	 * @param request
	 *            リクエストパラメータ
	 * @return 通信結果
	 * @throws HttpException
	 * @throws ServerException
	 */
	public ServiceListResponse getAvailableFunctions(ServiceRequest request)
			throws HttpException, ServerException;

	/**
	 * Returns the status together with every service element as a ServiceItem.
	 */
	public ServiceListResponse getServiceList(ServiceRequest request)
			throws HttpException, ConnectionException2, ServerException;

	/**
	 * ログアウトするAPIを呼び出す
	 * 
	 * @param request
	 *            リクエストパラメータ
	 * @return 通信結果
	 * @throws HttpException
	 * @throws ServerException
	 */
	public ServiceListResponse logoutUser(ServiceRequest request)
			throws HttpException, ServerException;
}
