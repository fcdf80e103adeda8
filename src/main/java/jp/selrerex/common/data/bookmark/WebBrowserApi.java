package jp.selrerex.common.data.bookmark;

import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.AttachView;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.mail.ZipInfo;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

/**
 * WEBブラウザ API インターフェース定義.
 */
public interface WebBrowserApi {

	/** ActionFile. */
	public static final String ACTION_FILE = "WebBrowser.do";

	/**
	 * 添付ファイル閲覧.
	 * 
	 * @param req AttachRequest 添付ファイル閲覧要求情報
	 * @return MailPageResult 添付ファイル閲覧結果情報
	 * @throws HttpException httpエラー 
	 * @throws ConnectionException2 接続エラー 
	 * @throws ServerException サーバエラー 
	 */
	MailPageResult getAttach(AttachRequest req) throws HttpException, ConnectionException2,
			ServerException;

	/**
	 * 添付ファイル一覧閲覧.
	 * 
	 * @param req AttachRequest zip添付ファイル一覧閲覧要求情報
	 * @return ZipInfo zip添付ファイル一覧閲覧結果情報
	 * @throws NetAccessException ネットワークアクセスエラー
	 */
	public ZipInfo getZipAttachList(AttachRequest req) throws NetAccessException;

	/**
	 * zip形式添付ファイル閲覧.
	 * 
	 * @param req ZipAttachRequest zip添付ファイル閲覧要求情報
	 * @return MailPageResult zip添付ファイル閲覧結果情報
	 * @throws HttpException httpエラー 
	 * @throws ConnectionException2 接続エラー 
	 * @throws ServerException サーバエラー 
	 */
	MailPageResult getZipAttach(ZipAttachRequest req) throws HttpException,
			ConnectionException2, ServerException;

	/**
	 * アタッチファイルダウンロード.
	 * 
	 * @param req AttachRequest 添付ファイルのダウンロードリクエスト
	 * @return AttachDownloadResult 添付ファイル
	 * @throws HttpException httpエラー 
	 * @throws ConnectionException2 接続エラー 
	 * @throws ServerException サーバエラー 
	 */
	AttachDownloadResult downloadAttach(AttachRequest req) throws HttpException,
			ConnectionException2, ServerException;
	
	/**
	 * zip形式添付ファイルダウンロード.
	 * 
	 * @param req ZipAttachRequest zip形式添付ファイルのダウンロードリクエスト
	 * @return AttachDownloadResult zip形式添付ファイル
	 * @throws HttpException httpエラー 
	 * @throws ConnectionException2 接続エラー 
	 * @throws ServerException サーバエラー 
	 */
	AttachDownloadResult downloadZipAttach(ZipAttachRequest req) throws HttpException,
			ConnectionException2, ServerException;

	/**
	 * WEBリンクURLリクエスト.
	 * 
	 * @param req リクエスト
	 * @return 応答
	 * @throws HttpException httpエラー 
	 * @throws ConnectionException2 接続エラー 
	 * @throws ServerException サーバエラー 
	 */
	WebLinkActionResponse queryWebLinkAction(WebLinkActionRequest req) throws HttpException,
			ConnectionException2, ServerException;

	/**
	 * ブックマーク一覧取得.
	 * 
	 * @param req リクエスト
	 * @return 応答
	 * @throws HttpException httpエラー 
	 * @throws ConnectionException2 接続エラー 
	 * @throws ServerException サーバエラー 
	 */
	BookmarkListResponse getBookmarkList(BookmarkMoveRequest req)
			throws HttpException, ConnectionException2, ServerException;

	/**
	 * ブックマーク追加.
	 * 
	 * @param req リクエスト
	 * @return 応答
	 * @throws HttpException httpエラー 
	 * @throws ConnectionException2 接続エラー 
	 * @throws ServerException サーバエラー 
	 */
	BookmarkListResponse addBookmark(BookmarkMoveRequest req)
			throws HttpException, ConnectionException2, ServerException;

	/**
	 * ブックマーク削除.
	 * 
	 * @param req リクエスト
	 * @return 応答
	 * @throws HttpException httpエラー 
	 * @throws ConnectionException2 接続エラー 
	 * @throws ServerException サーバエラー 
	 */
	BookmarkListResponse deleteBookmark(BookmarkMoveRequest req)
			throws HttpException, ConnectionException2, ServerException;

	/**
	 * ブックマーク移動.
	 * 
	 * @param req リクエスト
	 * @return 応答
	 * @throws HttpException httpエラー 
	 * @throws ConnectionException2 接続エラー 
	 * @throws ServerException サーバエラー 
	 */
	BookmarkListResponse moveBookmark(BookmarkMoveRequest req)
			throws HttpException, ConnectionException2, ServerException;

	/**
	 * ブックマーク更新.
	 * 
	 * @param req リクエスト
	 * @return 応答
	 * @throws HttpException httpエラー 
	 * @throws ConnectionException2 接続エラー 
	 * @throws ServerException サーバエラー 
	 */
	BookmarkListResponse updateBookmark(BookmarkMoveRequest req)
			throws HttpException, ConnectionException2, ServerException;

	/**
	 * ブックマークフォルダ追加.
	 * 
	 * @param req リクエスト
	 * @return 応答
	 * @throws HttpException httpエラー 
	 * @throws ConnectionException2 接続エラー 
	 * @throws ServerException サーバエラー 
	 */
	BookmarkListResponse addBookmarkFolder(BookmarkMoveRequest req)
			throws HttpException, ConnectionException2, ServerException;

	/**
	 * ブックマークフォルダ更新
	 * 
	 * @param req リクエスト
	 * @return 応答
	 * @throws HttpException httpエラー 
	 * @throws ConnectionException2 接続エラー 
	 * @throws ServerException サーバエラー 
	 */
	BookmarkListResponse updateBookmarkFolder(BookmarkMoveRequest req)
			throws HttpException, ConnectionException2, ServerException;

	/**
	 * 添付ファイル閲覧.
	 * 
	 * @param req MailRequest 添付ファイル閲覧要求情報
	 * @return AttachView 添付ファイル閲覧結果情報
	 * @throws HttpException httpエラー 
	 * @throws ConnectionException2 接続エラー 
	 * @throws ServerException サーバエラー 
	 */
	public AttachView viewAttach(MailRequest req) throws HttpException, ConnectionException2,
			ServerException;
}
