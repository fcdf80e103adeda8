/*
 * Takes BackgroundJobs from TaskQueue one at a time on the AsyncTask thread. Each job's prepare,
 * done and fail callbacks are passed to the UI thread through publishProgress. Status codes form a
 * handshake: the worker sets 0→1, the UI runs prepare and sets 1→2, the worker waits for 2 and
 * claims 2→3 before run.
 */
package jp.selrerex.android.ui.async;

import android.os.AsyncTask;
import android.util.Log;

import java.io.Serializable;

class TaskRunner extends AsyncTask<Void, Object, Void> implements Serializable {
	private static final long serialVersionUID = 1L;
	private TaskQueue taskQueue;
	/**
	 * TaskQueue.clear() reads this field to cancel the running job.
	 */
	BackgroundJob currentTask;

	public TaskRunner(TaskQueue taskQueue) {
		this.taskQueue = taskQueue;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Log.i(TaskQueue.TAG, "thread start");
		while (true) {
			if (isCancelled()) {
				break;
			}
			currentTask = taskQueue.nextTask();
			// Rechecked after the blocking nextTask, since clear() cancels the runner while it
			// waits.
			if (isCancelled()) {
				break;
			}
			Log.i(TaskQueue.TAG, "process task " + currentTask);

			Object result = null;
			currentTask.chStatus(0, 1);
			publishProgress(1, currentTask);
			try {
				currentTask.waitStatus(2);
				// If another party changed the status first, the job is skipped without running.
				if (!currentTask.chStatus(2, 3)) {
					continue;
				}
				result = currentTask.run();
				if (isCancelled()) {
					break;
				}
			} catch (Throwable e) {
				Log.w(TaskQueue.TAG, e.toString());
				if (currentTask.chStatus(3, 5)) {
					publishProgress(5, currentTask, e);
				}
			}
			// After a failure the status is already 5, so this transition fails and done is not
			// published.
			if (currentTask.chStatus(3, 4)) {
				publishProgress(4, currentTask, result);
			}
		}
		Log.i(TaskQueue.TAG, "thread stop");
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		try {
			int status = (Integer) values[0];
			BackgroundJob t = (BackgroundJob) values[1];
			if (status == 1) {
				t.prepare();
				t.chStatus(1, 2);
				return;
			} else if (status == 4) {
				// Only done and fail reach status 99; prepare returns early.
				t.done(values[2]);
			} else if (status == 5) {
				t.fail((Throwable) values[2]);
			} else {
				throw new RuntimeException("Unknown task status " + status);
			}
			// clean
			t.setStatus(99);
		} catch (Throwable e) {
			Log.e(TaskQueue.TAG, e.toString(), e);
		}
	}

}
