/*
 * Checked exception for an invalid session, directly under NetAccessException and outside the
 * HttpException branch, with three usual constructors.
 */
package jp.selrerex.common.exception;

public class InvalidSessionException extends NetAccessException {

	private static final long serialVersionUID = 1L;

	public InvalidSessionException(String detailMessage) {
		super(detailMessage);
	}

	public InvalidSessionException(Throwable throwable) {
		super(throwable);
	}

	public InvalidSessionException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
