package jp.selrerex.common.data.mail;

import jp.selrerex.common.exception.AuthException;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.ZipAttachException;

/**
 * Contract for the mail operations behind an action file. Every call except getZipAttachList
 * declares HttpException, ConnectionException and ServerException. Only clearTrash and getMenuTree
 * also declare AuthException, so callers of the other methods cannot get that checked exception
 * from them. getZipAttachList declares NetAccessException, the common supertype of the
 * network exceptions. getRecvMail, setReadUnreadMail, searchMail and deleteMail
 * all take a PagedMailListRequest and return a MailListResponse. The request type alone does not say
 * which action is wanted; the method called does. getAttachList, getAttach, getMail and
 * getZipAttach all return MailPageResult, so the page type does not tell which call produced it.
 */
public interface MailApi {
	
	/**
	 * Parameter key "timeZone". SendMailRequest.TIMEZONE holds the same text as a separate
	 * constant, so changing one does not change the other. Any code that relies on them matching
	 * must change both.
	 */
	public final static String TIMEZONE = "timeZone";
	
	/**
	 * ゴミ箱を空にします。
	 * @param clearTrashRequest ゴミ箱データ削除のリクエスト
	 * @return ゴミ箱データ削除の応答
	 * @throws HttpException
	 * @throws ConnectionException
	 * @throws AuthException
	 * @throws ServerException
	 */
	public TrashResult clearTrash(ClearTrashRequest clearTrashRequest) throws HttpException, ConnectionException, AuthException, ServerException;
	
	/**
	 * メッセージを指定フォルダから別のフォルダに移動します。
	 * @param moveMailRequest メッセージ移動の指定
	 * @return メッセージ移動の応答
	 * @throws HttpException
	 * @throws ConnectionException
	 * @throws ServerException
	 */
	public MoveMailResult moveMail(MoveMailRequest moveMailRequest) throws HttpException, ConnectionException, ServerException;
	
	/**
	 * メッセージ一覧を取得します。
	 * @param mailListRequest メッセージ-一覧取得の指定
	 * @return メッセージ一覧の応答
	 * @throws HttpException
	 * @throws ConnectionException
	 * @throws ServerException
	 */
	public MailListResponse getMails(MailListRequest mailListRequest) throws HttpException, ConnectionException, ServerException;
	
	/**
	 * 受信メッセージ一覧を取得します。
	 * @param mailListRequest2 メッセージ-一覧取得の指定
	 * @return メッセージ一覧の応答
	 * @throws HttpException
	 * @throws ConnectionException
	 * @throws ServerException
	 */
	public MailListResponse getRecvMail(PagedMailListRequest mailListRequest2) throws HttpException, ConnectionException, ServerException;
	
	/**
	 * メッセージ一覧（複数メッセージ）を取得します。
	 * @param mailMultiRequest メッセージ-一覧取得の指定
	 * @return メッセージ一覧の応答
	 * @throws HttpException
	 * @throws ConnectionException
	 * @throws ServerException
	 */
	public MailListResponse getMailMulti(MailMultiRequest mailMultiRequest) throws HttpException, ConnectionException, ServerException;
	
	/**
	 * メニューツリーを取得します。
	 * @param folderSearchRequest フォルダ検索リクエスト
	 * @return　メニュー取得応答
	 * @throws HttpException
	 * @throws ConnectionException
	 * @throws AuthException
	 * @throws ServerException
	 */
	public MenuResponse getMenuTree(FolderSearchRequest folderSearchRequest) throws HttpException,  ConnectionException,  AuthException , ServerException;
	
	/**
	 * フォルダリストを取得します。
	 * @param folderSearchRequest フォルダ検索リクエスト
	 * @return　フォルダ取得応答
	 * @throws HttpException
	 * @throws ConnectionException
	 * @throws ServerException
	 */
	public MenuResponse getFolderList(FolderSearchRequest folderSearchRequest) throws HttpException,  ConnectionException,  ServerException;
	
	/**
	 * 指定したメッセージの既読・未読を変更します。
	 * @param mailListRequest2 メッセージ指定の情報
	 * @return メッセージ一覧の応答
	 * @throws HttpException
	 * @throws ConnectionException
	 * @throws ServerException
	 */
	public MailListResponse setReadUnreadMail(PagedMailListRequest mailListRequest2) throws HttpException, ConnectionException, ServerException;
	
	/**
	 * メッセージを検索します。
	 * @param mailListRequest2 プロバイダ・フォルダ・メッセージ指定情報
	 * @return メッセージ一覧の応答
	 * @throws HttpException
	 * @throws ConnectionException
	 * @throws ServerException
	 */
	public MailListResponse searchMail(PagedMailListRequest mailListRequest2) throws HttpException, ConnectionException, ServerException;
	
	/**
	 * 指定したメッセージを削除します。
	 * @param mailListRequest2 メッセージ指定の情報
	 * @return メッセージ一覧の応答
	 * @throws HttpException
	 * @throws ConnectionException
	 * @throws ServerException
	 */
	public MailListResponse deleteMail(PagedMailListRequest mailListRequest2) throws HttpException, ConnectionException, ServerException;
	
	/**
	 * 添付ファイル一覧表示用の情報を取得します。
	 * @param mailListRequest3 メッセージページ取得の情報
	 * @return メッセージページの応答
	 * @throws HttpException
	 * @throws ConnectionException
	 * @throws ServerException
	 */
	public MailPageResult getAttachList(MailPageRequest mailListRequest3) throws HttpException, ConnectionException, ServerException;
	
	/**
	 * 添付ファイルを表示します。
	 * @param mailRequest メッセージ表示の情報
	 * @return メッセージ表示の応答
	 * @throws HttpException
	 * @throws ConnectionException
	 * @throws ServerException
	 */
	public AttachView viewAttach(MailRequest mailRequest) throws HttpException, ConnectionException, ServerException;
		
	/**
	 * 添付ファイルをダウンロードします。
	 * @param attachRequest アタッチメント指定の情報
	 * @return アタッチメント取得の応答
	 * @throws HttpException
	 * @throws ConnectionException
	 * @throws ServerException
	 */
	public AttachDownloadResult downloadAttach(AttachRequest attachRequest) throws HttpException, ConnectionException,  ServerException;
	
	/**
	 * zip添付ファイルをダウンロードします。
	 * @param zipAttachRequest アタッチメント指定の情報
	 * @return アタッチメント取得の応答
	 * @throws HttpException
	 * @throws ConnectionException
	 * @throws ServerException
	 */
	public AttachDownloadResult downloadZipAttach(ZipAttachRequest zipAttachRequest) throws HttpException, ConnectionException,  ServerException;
	
	/**
	 * 添付ファイルを取得します。
	 * @param attachRequest アタッチメント指定の情報
	 * @return メッセージページの応答
	 * @throws HttpException
	 * @throws ConnectionException
	 * @throws ServerException
	 */
	public MailPageResult getAttach(AttachRequest attachRequest) throws HttpException, ConnectionException, ServerException;
	
	/**
	 * 添付ファイルの設定値を取得します。
	 * @param attachRequest アタッチメント指定の情報
	 * @return 添付設定の応答
	 * @throws HttpException
	 * @throws ConnectionException
	 * @throws ServerException
	 */
	public AttachConfigResponse getAttachConfig(AttachRequest attachRequest) throws HttpException, ConnectionException,  ServerException;
	
	/**
	 * 添付ファイルを変換します。
	 * @param attachRequest アタッチメント指定の情報
	 * @return 添付変換の応答
	 * @throws HttpException HTTP通信例外
	 * @throws ConnectionException ネットワーク接続例外
	 * @throws ServerException サーバエラー
	 */
	public ConvAttachResult convAttach(AttachRequest attachRequest) throws HttpException, ConnectionException, ServerException;
	
	/**
	 * メッセージ詳細のメッセージページを取得します。
	 * @param mailListRequest3 メッセージページ取得の情報
	 * @return メッセージページの応答
	 * @throws HttpException
	 * @throws ConnectionException
	 * @throws ServerException
	 */
	public MailPageResult getMail(MailPageRequest mailListRequest3) throws HttpException, ConnectionException, ServerException;
	
	/**
	 * zip添付ファイルの内容を取得します。
	 * @param zipAttachRequest アタッチメント指定の情報
	 * @return メッセージページの応答
	 * @throws HttpException
	 * @throws ConnectionException
	 * @throws ServerException
	 */
	public MailPageResult getZipAttach(ZipAttachRequest zipAttachRequest) throws HttpException, ConnectionException, ServerException;
	
	/**
	 * zip添付ファイルの一覧を取得します。
	 * @param attachRequest アタッチメント指定の情報
	 * @return zip情報の応答
	 * @throws ZipAttachException
	 */
	public ZipInfo getZipAttachList(AttachRequest attachRequest) throws NetAccessException;
}
