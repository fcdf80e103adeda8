/*
 * Task-level error that extends Throwable directly, so catch (Exception) blocks do not catch it.
 */
package jp.selrerex.android.ui.task;

public class TaskException extends Throwable {

	private static final long serialVersionUID = -6359805018199527947L;

	public TaskException() {
		super();
	}

	public TaskException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public TaskException(String detailMessage) {
		super(detailMessage);
	}

	public TaskException(Throwable throwable) {
		super(throwable);
	}

}
