/*
 * Checked exception for request failures, directly under NetAccessException and outside the
 * HttpException branch, with no extra state.
 */
package jp.selrerex.common.exception;

public class RequestException extends NetAccessException {

	private static final long serialVersionUID = 1L;

	public RequestException(String detailMessage) {
		super(detailMessage);
	}

	public RequestException(Throwable throwable) {
		super(throwable);
	}

	public RequestException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
