/*
 * Process-wide singleton that runs submitted Runnables one at a time, in submission order, on a
 * single background thread created along with the instance.
 */
package jp.selrerex.common.data;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * バックグラウンド処理を実行するエグゼキュータ
 */
public class TaskExecutor {

	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private static final TaskExecutor sInstance = new TaskExecutor();

	/** 単一タスク用のエグゼキュータ */
	private final ExecutorService mSingleExecutor = Executors.newSingleThreadExecutor();

	private TaskExecutor() {
	}

	public static TaskExecutor getInstance() {
		return sInstance;
	}

	/**
	 * タスクを単一スレッドで順に実行します
	 *
	 * @param task タスク
	 */
	public void executorForSingleTask(Runnable task) {
		mSingleExecutor.execute(task);
	}
}
