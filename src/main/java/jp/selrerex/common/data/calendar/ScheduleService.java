package jp.selrerex.common.data.calendar;

import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * Operations against the schedule server. Every call may throw HttpException or ServerException.
 */
public interface ScheduleService
{
	/**
	 * Interface fields are implicitly public static final, so this is a shared constant.
	 */
	final String TIMEZONE = "timeZone";

	/**
	 * @param req スケジュールグループ取得リクエスト
	 * @return スケジュールグループリスト
	 * @throws HttpException
	 * @throws ServerException
	 */
	ScheduleGroupList getScheduleGroupList(final MenuFolderRequest req)
		throws HttpException, ServerException;
	
	/**
	 * @param req スケジュール取得リクエスト
	 * @return スケジュールレスポンス
	 * @throws HttpException
	 * @throws ServerException
	 */
	ScheduleResponse getSchedule(final ScheduleRequest req)
		throws HttpException, ServerException;
	
	/**
	 * @param req スケジュール保存リクエスト
	 * @return スケジュールレスポンス
	 * @throws HttpException
	 * @throws ServerException
	 */
	ScheduleResponse saveSchedule(final ScheduleRegistration req)
		throws HttpException, ServerException;
	
	/**
	 * @param req スケジュール削除リクエスト
	 * @return スケジュールレスポンス
	 * @throws HttpException
	 * @throws ServerException
	 */
	ScheduleResponse deleteSchedule(final ScheduleDeleteRequest req)
		throws HttpException, ServerException;
	
	/**
	 * @param req リクエスト
	 * @return レスポンス
	 * @throws HttpException
	 * @throws ConnectionException2
	 * @throws ServerException
	 */
	MenuResponse getMenuTree(final FolderSearchRequest req) throws HttpException, ConnectionException2, ServerException;
}
