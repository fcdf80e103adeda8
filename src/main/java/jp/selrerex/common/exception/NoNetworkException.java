/*
 * Checked exception for having no network, directly under NetAccessException; its no-argument
 * constructor lets it be thrown without any message or cause.
 */
package jp.selrerex.common.exception;

public class NoNetworkException extends NetAccessException {

	private static final long serialVersionUID = 1L;

	public NoNetworkException() {
		super();
	}

	public NoNetworkException(String detailMessage) {
		super(detailMessage);
	}

	public NoNetworkException(Throwable throwable) {
		super(throwable);
	}

	public NoNetworkException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
