package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.calendar.MenuFolderRequest;
import jp.selrerex.common.data.calendar.ScheduleDeleteRequest;
import jp.selrerex.common.data.calendar.ScheduleGroupList;
import jp.selrerex.common.data.calendar.ScheduleRegistration;
import jp.selrerex.common.data.calendar.ScheduleRequest;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * Extends MailApi with address book, global address and schedule calls. The contact and global
 * address searches each come in two forms, a plain search and a field search. The schedule methods
 * declare only HttpException and ServerException, so they cannot throw ConnectionException as a
 * checked exception. deleteSchedule returns the same ScheduleResponse type as getSchedule and
 * saveSchedule. getContactMenu and MailApi.getMenuTree both take a FolderSearchRequest and return
 * a MenuResponse, but only getMenuTree declares AuthException.
 */
public interface NotesApi extends MailApi {

	/**
	 * Action file for this API. It is separate from NewMailApi.ACTION_FILE ("New.do"); NotesApi
	 * does not extend NewMailApi, so the two do not clash here.
	 */
	public static final String ACTION_FILE = "Notes.do";
	
	/**
	 * アドレス帳のアドレス一覧を取得します。
	 * @param contactQuery アドレス帳一覧取得の情報
	 * @return アドレス帳一覧
	 * @throws HttpException HTTP通信例外
	 * @throws ConnectionException ネットワーク接続例外
	 * @throws ServerException サーバエラー
	 */
	public ContactCardPage getContactList(ContactQuery contactQuery) throws HttpException, ConnectionException, ServerException;

	/**
	 * アドレス帳のアドレス詳細を取得します。
	 * @param contactQuery アドレス帳のアドレス詳細取得の情報
	 * @return アドレス帳のアドレス詳細
	 * @throws HttpException HTTP通信例外
	 * @throws ConnectionException ネットワーク接続例外
	 * @throws ServerException サーバエラー
	 */
	public ContactCardPage getContact(ContactQuery contactQuery) throws HttpException, ConnectionException, ServerException;
	
	/**
	 * アドレス帳を検索します。
	 * @param contactQuery　アドレス帳検索の情報
	 * @return　アドレス帳検索結果
	 * @throws HttpException HTTP通信例外
	 * @throws ConnectionException ネットワーク接続例外
	 * @throws ServerException サーバエラー
	 */
	public ContactCardPage searchContact(ContactQuery contactQuery) throws HttpException, ConnectionException, ServerException;
	
	/**
	 * アドレス帳を検索します。
	 * @param contactQuery　アドレス帳検索の情報
	 * @return　アドレス帳検索結果
	 * @throws HttpException HTTP通信例外
	 * @throws ConnectionException ネットワーク接続例外
	 * @throws ServerException サーバエラー
	 */
	public ContactCardPage searchFieldContact(ContactQuery contactQuery) throws HttpException, ConnectionException, ServerException;
	
	/**
	 * グローバルアドレス（全社アドレス帳）を検索します。
	 * @param addressSearchRequest　グローバルアドレス（全社アドレス帳）検索の情報
	 * @return　グローバルアドレス（全社アドレス帳）検索結果
	 * @throws HttpException HTTP通信例外
	 * @throws ConnectionException ネットワーク接続例外
	 * @throws ServerException サーバエラー
	 */
	public AddressSearchResult searchGlobalAddress(AddressSearchRequest addressSearchRequest) throws HttpException, ConnectionException, ServerException;
	
	/**
	 * グローバルアドレス（全社アドレス帳）を検索します。
	 * @param contactQuery　グローバルアドレス（全社アドレス帳）検索の情報
	 * @return　グローバルアドレス検索結果
	 * @throws HttpException HTTP通信例外
	 * @throws ConnectionException ネットワーク接続例外
	 * @throws ServerException サーバエラー
	 */
	public ContactCardPage searchGALContact(ContactQuery contactQuery) throws HttpException, ConnectionException, ServerException;
	
	/**
	 * グローバルアドレス（全社アドレス帳）を検索します。
	 * @param addressSearchRequest　グローバルアドレス（全社アドレス帳）検索の情報
	 * @return　グローバルアドレス（全社アドレス帳）検索結果
	 * @throws HttpException HTTP通信例外
	 * @throws ConnectionException ネットワーク接続例外
	 * @throws ServerException サーバエラー
	 */
	public AddressSearchResult searchFieldGlobalAddress(AddressSearchRequest addressSearchRequest) throws HttpException, ConnectionException, ServerException;
	
	/**
	 * アドレス帳のメニューを取得します。
	 * @param folderSearchRequest フォルダ検索リクエスト
	 * @return　メニュー取得応答
	 * @throws HttpException
	 * @throws ConnectionException
	 * @throws ServerException
	 */
	public MenuResponse getContactMenu(FolderSearchRequest folderSearchRequest) throws HttpException, ConnectionException, ServerException;
	
	/**
	 * スケジュール詳細を取得します。
	 * @param request スケジュール取得リクエスト
	 * @return レスポンス
	 * @throws HttpException
	 * @throws ServerException
	 */
	public ScheduleResponse getSchedule(ScheduleRequest request)
			throws HttpException, ServerException;
	
	/**
	 * スケジュール詳細を登録・編集します。
	 * @param request スケジュール詳細の情報
	 * @return レスポンス
	 * @throws HttpException
	 * @throws ServerException
	 */
	public ScheduleResponse saveSchedule(ScheduleRegistration request) throws HttpException, ServerException;
	
	/**
	 * スケジュールグループ一覧を取得します。
	 * @param request スケジュールグループ一覧取得リクエスト
	 * @return スケジュールグループ一覧取得レスポンス
	 * @throws HttpException
	 * @throws ServerException
	 */
	public ScheduleGroupList getScheduleGroupList(MenuFolderRequest request)
			throws HttpException, ServerException;
	
	/**
	 * スケジュールを削除します。
	 */
	public ScheduleResponse deleteSchedule(ScheduleDeleteRequest request)
			throws HttpException, ServerException;
}
