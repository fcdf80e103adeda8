/*
 * Declares six mail send and save operations, each taking a SendMailRequest. The forward, send and
 * meeting-response calls return MailListResult, the three save variants return MailListResponse,
 * and every method throws the same three exceptions.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public interface ServiceBase {
	MailListResult forwardMail(SendMailRequest sendMailRequest) throws HttpException, ConnectionException, ServerException;

	/**
	 * saveMail, saveMailForce and saveMailV1_1 share one signature, and any difference between
	 * them lies in the implementing class.
	 */
	MailListResponse saveMail(SendMailRequest sendMailRequest) throws HttpException, ConnectionException, ServerException;

	MailListResponse saveMailForce(SendMailRequest sendMailRequest) throws HttpException, ConnectionException, ServerException;

	MailListResponse saveMailV1_1(SendMailRequest sendMailRequest) throws HttpException, ConnectionException, ServerException;

	MailListResult sendMail(SendMailRequest sendMailRequest) throws HttpException, ConnectionException, ServerException;

	MailListResult sendMeetingResponse(SendMailRequest sendMailRequest) throws HttpException, ConnectionException, ServerException;
}
