/*
 * Task failure that extends Throwable directly, so catch (Exception) blocks do not catch it.
 */
package jp.selrerex.android.ui.task;

public class TaskFailure extends Throwable {

	private static final long serialVersionUID = -7675627818139005883L;

	public TaskFailure() {
		super();
	}

	public TaskFailure(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public TaskFailure(String detailMessage) {
		super(detailMessage);
	}

	public TaskFailure(Throwable throwable) {
		super(throwable);
	}

}
