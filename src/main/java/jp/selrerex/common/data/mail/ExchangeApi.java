package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.calendar.ScheduleDeleteRequest;
import jp.selrerex.common.data.calendar.ScheduleGroupList;
import jp.selrerex.common.data.calendar.ScheduleRegistration;
import jp.selrerex.common.data.calendar.ScheduleRequest;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.calendar.MenuFolderRequest;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * Exchange-backed API. It adds schedule and contact operations to MailApi, and ExchangeClient
 * sends every one of them to ACTION_FILE.
 */
public interface ExchangeApi extends MailApi {
	/**
	 * Action file that ExchangeClient passes to each helper it builds.
	 */
	public static final String ACTION_FILE = "Exchange.do";

    /**
     * スケジュールを削除する
     * @param request スケジュール削除に使用するリクエスト
     * @return スケジュール取得結果
     * @throws HttpException, ServerException
     */
	public abstract ScheduleResponse deleteSchedule(ScheduleDeleteRequest request)
			throws HttpException, ServerException;

    /**
     * スケジュールを取得する
     * @param request スケジュール取得に使用するリクエスト
     * @return スケジュール取得結果
     * @throws HttpException, ServerException
     */
	public abstract ScheduleResponse getSchedule(ScheduleRequest request)
			throws HttpException, ServerException;

    /**
     * スケジュールグループのリストを取得する
     * @param request スケジュールフォルダ一覧で使用するリクエスト
     * @return グループリスト
     * @throws HttpException, ServerException
     */
	public abstract ScheduleGroupList getScheduleGroupList(MenuFolderRequest request)
			throws HttpException, ServerException;

    /**
     * スケジュールを登録する
     * @param request スケジュール登録に使用するリクエスト
     * @return スケジュール登録結果
     * @throws HttpException, ServerException
     */
	public abstract ScheduleResponse saveSchedule(ScheduleRegistration request)
			throws HttpException, ServerException;

	/**
	 * Returns the contact folder tree in the same MenuResponse type used for mail menus.
	 */
	public abstract MenuResponse getContactMenu(FolderSearchRequest request)
			throws HttpException, ConnectionException2, ServerException;
	
	/**
	 * Contact reads and searches all return a ContactCardPage and may also throw
	 * ConnectionException2.
	 */
	public abstract ContactCardPage getContact(ContactQuery query)
			throws HttpException, ConnectionException2, ServerException;

    /**
     * アドレス帳を検索する
     * @param query 検索条件
     * @return 検索されたアドレスのリスト
     * @throws HttpException, ConnectionException2, ServerException
     */
	public abstract ContactCardPage searchContact(ContactQuery query)
			throws HttpException, ConnectionException2, ServerException;
	
	
	public abstract ContactCardPage getContactList(ContactQuery query)
			throws HttpException, ConnectionException2, ServerException;

    /**
     * 指定された任意フィールドでアドレス帳の情報を検索する
     * @param query 検索条件
     * @return 検索されたアドレスのリスト
     * @throws HttpException, ConnectionException2, ServerException
     */
	public abstract ContactCardPage searchFieldContact(ContactQuery query)
			throws HttpException, ConnectionException2, ServerException;
	
	
	public abstract ContactCardPage searchGALContact(ContactQuery query)
			throws HttpException, ConnectionException2, ServerException;
	
    /**
     * 全社検索うを行う
     * @param request 全社アドレス帳検索リクエスト
     * @return 指定されたユーザーの全社アドレス帳情報
     * @throws HttpException, ConnectionException2, ServerException
     */
	public abstract AddressSearchResult searchGlobalAddress(AddressSearchRequest request)
			throws HttpException, ConnectionException2, ServerException;
	
    /**
     * 全社検索うを行う(任意フィールド検索)
     * @param request 検索条件
     * @return 指定されたユーザーの全社アドレス帳情報
     * @throws HttpException, ConnectionException2, ServerException
     */
	public abstract AddressSearchResult searchFieldGlobalAddress(AddressSearchRequest request)
			throws HttpException, ConnectionException2, ServerException;


}
