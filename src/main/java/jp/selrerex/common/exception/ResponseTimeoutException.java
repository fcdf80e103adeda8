/*
 * Timeout while waiting for a response, under DataTimeoutException, so handlers for
 * DataTimeoutException, HttpException and NetAccessException catch it.
 */
package jp.selrerex.common.exception;

public class ResponseTimeoutException extends DataTimeoutException {

	private static final long serialVersionUID = 1L;

	public ResponseTimeoutException(String detailMessage) {
		super(detailMessage);
	}

	public ResponseTimeoutException(Throwable throwable) {
		super(throwable);
	}

	public ResponseTimeoutException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
