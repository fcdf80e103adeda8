/*
 * Connection timeout under HttpException; ConnectTimeException extends it, so catching this type
 * covers both timeout classes.
 */
package jp.selrerex.common.exception;

public class ConnectTimeoutException extends HttpException {

	private static final long serialVersionUID = 1L;

	public ConnectTimeoutException(String detailMessage) {
		super(detailMessage);
	}

	public ConnectTimeoutException(Throwable throwable) {
		super(throwable);
	}

	public ConnectTimeoutException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
