package jp.selrerex.android.ui.async;

/**
 * A job of TaskQueue. TaskRunner moves its status 0→1→2 (after prepare on the UI thread)→3
 * (run in the background)→4 (done) or 5 (fail), and 99 once the callback ran. cancel sets -1,
 * so a job not yet running is skipped.
 */
public abstract class BackgroundJob {

	public static final int STATUS_CANCELED = -1;

	private int status = 0;

	/** Sets the status to "to" when it is "from"; false otherwise. */
	public synchronized boolean chStatus(int from, int to) {
		if (status != from) {
			return false;
		}
		status = to;
		notifyAll();
		return true;
	}

	public synchronized void setStatus(int value) {
		status = value;
		notifyAll();
	}

	public synchronized int getStatus() {
		return status;
	}

	/** Blocks until the status reaches the value, or the job is canceled. */
	public synchronized void waitStatus(int value) throws InterruptedException {
		while (status != STATUS_CANCELED && status < value) {
			wait();
		}
	}

	public synchronized void cancel() {
		status = STATUS_CANCELED;
		notifyAll();
	}

	/** Called on the UI thread before run. */
	public void prepare() {
	}

	/** The background work; its result goes to done. */
	public abstract Object run() throws Exception;

	/** Called on the UI thread with the result of run. */
	public abstract void done(Object response);

	/** Called on the UI thread when run threw. */
	public abstract void fail(Throwable error);
}
