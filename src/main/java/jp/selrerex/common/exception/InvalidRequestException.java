/*
 * Checked exception for an invalid request, directly under NetAccessException, so a catch of
 * HttpException does not cover it.
 */
package jp.selrerex.common.exception;

public class InvalidRequestException extends NetAccessException {

	private static final long serialVersionUID = 1L;

	public InvalidRequestException(String detailMessage) {
		super(detailMessage);
	}

	public InvalidRequestException(Throwable throwable) {
		super(throwable);
	}

	public InvalidRequestException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
