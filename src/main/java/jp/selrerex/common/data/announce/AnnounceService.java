/*
 * Declares the calls of the announcement API: one fetches a service action, and the rest read
 * mail-style messages or change their read state. Each can fail with an HTTP, connection or server
 * exception. ACTION_FILE is also the URI that AnnounceActions.isAnnounce compares against to tell
 * whether a service item is the announcement service.
 */
package jp.selrerex.common.data.announce;

import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailPageRequest;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * お知らせ専用のAPIに対応する.
 */
public interface AnnounceService {
	public static final String ACTION_FILE = "Announce.do";

	/**
	 * アクションを取得する。
	 */
	public ServiceActionResponse getServiceAction(ServiceActionRequest req)
	throws HttpException, ConnectionException2, ServerException;

	/**
	 * メッセージを取得する。
	 *
	 */
	public MailListResponse getMails(MailListRequest request)
	throws HttpException, ConnectionException2, ServerException;

	/**
	 * 受信メールを取得する。
	 */
	public MailListResponse getRecvMail(PagedMailListRequest request)
	throws HttpException, ConnectionException2, ServerException;

	/**
	 * メールを取得する。
	 *
	 */
	public MailPageResult getMail(MailPageRequest request)
	throws HttpException, ConnectionException2, ServerException;

	/**
	 * メッセージの既読状態を変える。
	 *
	 */
	public MailListResponse setReadUnreadMail(PagedMailListRequest request)
	throws HttpException, ConnectionException2, ServerException;
}
