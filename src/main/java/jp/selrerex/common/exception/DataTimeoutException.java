/*
 * Timeout exception under HttpException; ResponseTimeoutException extends it, so catching this
 * type also catches response timeouts.
 */
package jp.selrerex.common.exception;

public class DataTimeoutException extends HttpException {

	private static final long serialVersionUID = 1L;

	public DataTimeoutException(String detailMessage) {
		super(detailMessage);
	}

	public DataTimeoutException(Throwable throwable) {
		super(throwable);
	}

	public DataTimeoutException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
