/*
 * Checked exception for communication failures, directly under HttpException and so also caught as
 * NetAccessException.
 */
package jp.selrerex.common.exception;

public class CommunicationException extends HttpException {

	private static final long serialVersionUID = 1L;

	public CommunicationException(String detailMessage) {
		super(detailMessage);
	}

	public CommunicationException(Throwable throwable) {
		super(throwable);
	}

	public CommunicationException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
