/*
 * Checked timeout exception directly under HttpException, separate from the
 * ConnectTimeoutException and DataTimeoutException branches, with no extra state.
 */
package jp.selrerex.common.exception;

public class NetTimeoutException extends HttpException {

	private static final long serialVersionUID = 1L;

	public NetTimeoutException(String detailMessage) {
		super(detailMessage);
	}

	public NetTimeoutException(Throwable throwable) {
		super(throwable);
	}

	public NetTimeoutException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
