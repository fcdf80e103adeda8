package jp.selrerex.android.ui.async;

import android.util.Log;

import java.util.LinkedList;

/**
 * FIFO of jobs drained by at most one TaskRunner; every method locks this instance, and notifyAll
 * wakes a runner blocked in nextTask.
 */
public class TaskQueue {
	public static final String TAG = "TaskQueue";
	public static final long SLEEP_TIME = 10 * 1000;

	private LinkedList<BackgroundJob> queue = new LinkedList<BackgroundJob>();
	private TaskRunner runner;

	public synchronized int addTask(BackgroundJob task) {
		queue.addLast(task);
		Log.d(TAG,"addTask");
		this.notifyAll();
		return queue.size();
	}

	public synchronized void clear() {
		queue.clear();
		if (runner != null && runner.currentTask != null) {
			runner.currentTask.cancel();
		}
		if (runner != null) {
			runner.cancel(true);
			runner = null;
		}
		this.notifyAll();
	}

	public synchronized int insertTask(BackgroundJob task) {
		// Puts the job at the head, so it runs before everything already queued.
		queue.addFirst(task);
		Log.d(TAG,"insTask");
		this.notifyAll();
		return queue.size();
	}

	public synchronized BackgroundJob nextTask() {
		while (queue.isEmpty()) {
			try {
				Log.d(TAG,"nextTask.wait");
				// Waits at most SLEEP_TIME (10 s) per round and re-checks; an interrupt comes only
				// from clear() cancelling the waiting runner, so it ends the wait with null even
				// when a new runner has started meanwhile.
				this.wait(SLEEP_TIME);
			} catch (InterruptedException e) {
				return null;
			}
		}
		// A wait that a notify ends before the interrupt leaves the interrupt pending: the
		// cancelled runner takes no job either.
		if (Thread.currentThread().isInterrupted()) {
			return null;
		}
		Log.d(TAG,"nextTask:");
		return queue.removeFirst();
	}

	public synchronized void start(boolean mustFalse) {
		// With mustFalse true a second start throws; with false it is ignored.
		if (runner != null) {
			if (mustFalse) {
				throw new RuntimeException("Task queue duplicate start.");
			} else {
				return;
			}
		}
		runner = new TaskRunner(this);
		runner.execute();
	}

	public synchronized void stop() {
		if (runner == null) {
			throw new RuntimeException("Task queue not started.");
		}
		clear();
		this.notifyAll();
	}

}
