/*
 * Checked exception for task operation failures, placed under HttpException, with message, cause
 * and combined constructors.
 */
package jp.selrerex.common.exception;

public class TaskException extends HttpException {

	private static final long serialVersionUID = 1L;

	public TaskException(String detailMessage) {
		super(detailMessage);
	}

	public TaskException(Throwable throwable) {
		super(throwable);
	}

	public TaskException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
