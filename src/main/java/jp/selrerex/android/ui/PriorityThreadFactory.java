/*
 * ThreadFactory that wraps each given runnable in a new plain thread and sets that thread to the
 * priority passed to the constructor.
 */
package jp.selrerex.android.ui;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

/*** 優先順位付きスレッドファクトリ ***/
class PriorityThreadFactory implements ThreadFactory {
	final SelrerexApplication application;
	final int priority;

	PriorityThreadFactory(SelrerexApplication application, int priority){
		super();
		this.application = application;
		this.priority = priority;
	}

	@Override
	public Thread newThread(@NonNull Runnable command){
		Thread t = new Thread(command);
		// Thread.setPriority throws IllegalArgumentException outside Thread.MIN_PRIORITY to
		// MAX_PRIORITY (1 to 10), so the constructor's priority must lie in that range.
		t.setPriority(priority);
		return t;
	}
}
