/*
 * Checked exception for authentication failures, directly under NetAccessException, with message,
 * cause and combined constructors.
 */
package jp.selrerex.common.exception;

public class AuthException extends NetAccessException {

	private static final long serialVersionUID = 1L;

	public AuthException(String detailMessage) {
		super(detailMessage);
	}

	public AuthException(Throwable throwable) {
		super(throwable);
	}

	public AuthException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
