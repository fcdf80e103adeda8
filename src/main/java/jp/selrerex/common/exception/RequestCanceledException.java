/*
 * Signals a canceled request as an HttpException, with a default message when thrown through the
 * no-argument constructor.
 */
package jp.selrerex.common.exception;

public class RequestCanceledException extends HttpException {

	private static final long serialVersionUID = 1L;

	public RequestCanceledException() {
		// Fixed message so the exception still has text when created with no arguments.
		super("request canceled.");
	}

	public RequestCanceledException(String detailMessage) {
		super(detailMessage);
	}

	public RequestCanceledException(Throwable throwable) {
		super(throwable);
	}

	public RequestCanceledException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
