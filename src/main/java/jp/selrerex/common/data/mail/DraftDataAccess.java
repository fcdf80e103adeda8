/*
 * Deletes mails and fetches received mails for a paged list request, both answering with a
 * MailListResponse or throwing HTTP, connection or server exceptions.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public interface DraftDataAccess {
	MailListResponse deleteMail(PagedMailListRequest request) throws HttpException, ConnectionException2, ServerException;

	MailListResponse getRecvMail(PagedMailListRequest request) throws HttpException, ConnectionException2, ServerException;
}
