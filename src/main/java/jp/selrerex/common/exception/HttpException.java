/*
 * Common parent of the HTTP-level exceptions here, such as timeouts, host failures and
 * cancellation, itself directly under NetAccessException.
 */
package jp.selrerex.common.exception;

public class HttpException extends NetAccessException {

	private static final long serialVersionUID = 1L;

	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(Throwable throwable) {
		super(throwable);
	}

	public HttpException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
