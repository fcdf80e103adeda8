/*
 * Subclass of ConnectTimeoutException adding no state, so handlers for ConnectTimeoutException or
 * HttpException also catch it.
 */
package jp.selrerex.common.exception;

public class ConnectTimeException extends ConnectTimeoutException {

	private static final long serialVersionUID = 1L;

	public ConnectTimeException(String detailMessage) {
		super(detailMessage);
	}

	public ConnectTimeException(Throwable throwable) {
		super(throwable);
	}

	public ConnectTimeException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
