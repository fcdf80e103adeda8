/*
 * Checked exception for HTTP errors, directly under HttpException, with message, cause and
 * combined constructors and no extra state.
 */
package jp.selrerex.common.exception;

public class HttpErrorException extends HttpException {

	private static final long serialVersionUID = 1L;

	public HttpErrorException(String detailMessage) {
		super(detailMessage);
	}

	public HttpErrorException(Throwable throwable) {
		super(throwable);
	}

	public HttpErrorException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
