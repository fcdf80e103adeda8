/*
 * Declares the mail write operations (forwarding, sending, saving and meeting replies), each
 * taking a SendMailRequest and able to fail with HTTP, connection or server exceptions.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

public interface MailOperations {
    /**
     * Interface fields are implicitly public static final, so this key string is shared by every
     * implementer.
     */
    static final String TIMEZONE = "timeZone";

    public MailListResult forwardMail(SendMailRequest request) throws HttpException,
        ConnectionException2, ServerException;

    /**
     * The three save variants return MailListResponse, while send, forward and meeting reply
     * return MailListResult.
     */
    public MailListResponse saveMail(SendMailRequest request) throws HttpException,
        ConnectionException2, ServerException;

    public MailListResponse saveMailForce(SendMailRequest request) throws HttpException,
        ConnectionException2, ServerException;

    public MailListResponse saveMailV1_1(SendMailRequest request) throws HttpException,
        ConnectionException2, ServerException;

    public MailListResult sendMail(SendMailRequest request) throws HttpException,
        ConnectionException2, ServerException;

    public MailListResult sendMeetingResponse(SendMailRequest request) throws HttpException,
        ConnectionException2,
        ServerException;

}
