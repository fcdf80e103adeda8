package jp.selrerex.android.ui.task;

import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * このクラスはサーバーアクションを同期実装を行うエグゼキューター。
 * このクラスを実装するEXECUTORでは、executeメソッドで同期処理を実装する。
 *
 * @param <Param> 処理クエリー
 * @param <Progress> 進捗通知型
 * @param <Result> 戻り値
 */
public interface ActionExecutor<Param, Progress, Result>  {

	/**
	 * Implementations do the work synchronously and return the result. Failures are reported only
	 * through the three declared exceptions.
	 */
	public Result execute(Object context, Param param) throws HttpException, ConnectionException2, ServerException;

	/**
	 * DAインスタンスの生成を行う。
	 * @return DAインスタンス
	 */
	public Object getDAInstance() ;
}
