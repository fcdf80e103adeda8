/*
 * Root checked exception of most network error types here, reached directly or through
 * HttpException or ServerException; it also allows construction with no message.
 */
package jp.selrerex.common.exception;

public class NetAccessException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetAccessException() {
		super();
	}

	public NetAccessException(String detailMessage) {
		super(detailMessage);
	}

	public NetAccessException(Throwable throwable) {
		super(throwable);
	}

	public NetAccessException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
