/*
 * Collects request parameters and launches them as AsyncTask instances, keeping every launched
 * task in queueStack. A caller adds parameters with addRequestTasks, which first drops finished
 * tasks, and then calls executeTask. That cancels and forgets every tracked task, after which
 * execute turns requestList into one task (StepBy) or one task per parameter (Multi) and empties
 * the list. Subclasses supply the task factory, a typed empty array for toArray, and a field-level
 * equality that createTargetRequests uses to compare new parameters with those already held by
 * pending tasks.
 */
package jp.selrerex.android.ui.task;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.ui.util.PerfTimer;

public abstract class BaseTaskQueue<Param, Progress, Result> {

	/**
	 * Holds every task started by execute until clearTask or cancelAllTask drops it; loops over it
	 * synchronize on the list itself, as iteration over a synchronized list requires.
	 */
	protected final List<QueuedExecutorTask<Param,Progress,Result>> queueStack = Collections.synchronizedList(new ArrayList<QueuedExecutorTask<Param,Progress,Result>>());
	/**
	 * Parameters waiting for the next execute, which hands them all out and then empties this
	 * list.
	 */
	protected final List<Param> requestList = Collections.synchronizedList(new ArrayList<Param>());

	public BaseTaskQueue( ){
		PerfTimer.end(PerfTimer.start());
	}

	/**
	 * Finished tasks are dropped first so queueStack does not grow across rounds; the result
	 * counts only the parameters added now, e.g. 2 new on top of 3 waiting returns 2.
	 */
	public final int addRequestTasks(ArrayList<Param> requests){
		synchronized (this) {
			long trace = PerfTimer.start();
			try {
				clearTask(Status.FINISHED);
				requestList.addAll(requests);
				return requests.size();
			} finally {
				PerfTimer.end(trace);
			}
		}
	}

	/**
	 * Pending and running tasks are cancelled, running ones interrupted if asked, and every task
	 * is removed from queueStack whatever its status.
	 */
	public void cancelAllTask(boolean mayInterruptIfRunning){
		long trace = PerfTimer.start();
		synchronized (queueStack) {
			List<QueuedExecutorTask<Param, Progress, Result>> removeStack = new ArrayList();
			for(QueuedExecutorTask<Param,Progress,Result> task : queueStack){
				switch (task.getStatus()) {
				case PENDING:
				case RUNNING:
					task.cancel(mayInterruptIfRunning);
				break;
				}
				removeStack.add(task);
			}
			queueStack.removeAll(removeStack);
		}
		PerfTimer.end(trace);
	}

	public final void clearTask(Status ... clearStatus){
		long trace = PerfTimer.start();
		synchronized (queueStack) {
			for(Iterator<QueuedExecutorTask<Param, Progress, Result>> it = queueStack.iterator(); it.hasNext();){
				QueuedExecutorTask<Param, Progress, Result> task = it.next();
				// A null or empty status list removes every task; otherwise a task is removed when
				// its status matches any listed one.
				if(clearStatus == null || clearStatus.length <= 0){
					it.remove();
					continue;
				}
				for(Status status : clearStatus){
					if(status == task.getStatus()){
						it.remove();
						break;
					}
				}
			}
		}
		PerfTimer.end(trace);
	}

	/**
	 * Each non-null request is compared with the parameters of PENDING tasks by ==, then equals,
	 * then equalsRequestObject. It is returned as soon as one such task with a non-null parameter
	 * array lacks it, once per occurrence in the input; when no pending task has parameters, it is
	 * not returned.
	 */
	protected ArrayList<Param> createTargetRequests(Param ... paramsRequests){
		long trace = PerfTimer.start();
		ArrayList<Param> ret = new ArrayList();
		if(paramsRequests != null){
			PerfTimer.debug("paramsRequests not null");
			for (Param request : paramsRequests) {
				PerfTimer.debug("for loop request");
				if(request == null){
					continue;
				}
				else{
					PerfTimer.debug("request not null");
					for (QueuedExecutorTask<Param, Progress, Result> currentTask : queueStack) {
						PerfTimer.debug("for loop task");
						Status currentTaksStatus = currentTask.getStatus();
						if(currentTaksStatus == Status.RUNNING || currentTaksStatus == Status.FINISHED){
							continue;
						}
						else{
							PerfTimer.debug("for loop task");
							Param[] taskParamsRequest = currentTask.params;
							if(taskParamsRequest == null){
								continue;
							}
							else{
								boolean exsistRequest = false;
								for (Param taskparamRequest : taskParamsRequest) {
									//今のタスクに存在するのか？
									if(taskparamRequest == null){
										continue;
									}
									else{
										//新しいRequestと詰まれているRequsetの比較＝＝演算子がtrueだったら同じパラメータ
										if(request == taskparamRequest){
											exsistRequest = true;
											//今のタスクに既に存在するのでリクエストリストからの除去のみ実施
											break;
										}
										else if(request.equals(taskparamRequest)){
											exsistRequest = true;
											//今のタスクに既に存在するのでリクエストリストからの除去のみ実施
											break;
										}
										else if(equalsRequestObject(request, taskparamRequest)){
											exsistRequest = true;
											//今のタスクに既に存在するのでリクエストリストからの除去のみ実施
											break;
										}
									}
								}
								if(!exsistRequest){
									ret.add(request);
									//in task queue
									break;
								}
							}
						}
					}
				}
			}
		}
		PerfTimer.end(trace);
		return ret;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected final void doExcecuteTask(QueuedExecutorTask<Param,Progress,Result> task ,Param ... derefParamsRequests){
		long trace = PerfTimer.start();
		// From API 11, AsyncTask.execute runs tasks one after another, so the thread pool executor
		// is named to let queued tasks run side by side.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			PerfTimer.debug("task.executeOnExecutor.");
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, derefParamsRequests);
		}
		else{
			PerfTimer.debug("task.execute.");
			task.execute(derefParamsRequests);
		}
		PerfTimer.end(trace);
	}

	protected abstract QueuedExecutorTask<Param, Progress, Result> createTask();
	protected abstract boolean equalsRequestObject(Param newRequest, Param queueRequest);
	protected abstract Param[] genericsParamsRequestArray();

	protected final int execute(TaskMode mode) {
		synchronized (queueStack) {
			long trace = PerfTimer.start();
			int ret = 0;
			// The subclass's typed empty array makes toArray return a real Param[] of the right
			// size, so the Param[] casts below hold at runtime.
			Object[] requestArray = requestList.toArray(genericsParamsRequestArray());
			try {
				switch (mode) {
				// StepBy counts one task even when requestList is empty; with 3 requests it
				// returns 1, while Multi starts 3 tasks and returns 3.
				case StepBy:
					PerfTimer.debug("StepBy");
					ret++;
					QueuedExecutorTask<Param, Progress, Result> task = createTask();
					doExcecuteTask(task, (Param[])requestArray);
					queueStack.add(task);
					break;
				case Multi:
					PerfTimer.debug("Multi");
					//複数タスクの場合はループ
					for (Object objectParam : requestArray) {
						ret++;
						QueuedExecutorTask<Param, Progress, Result> multiTask = createTask();
						ArrayList<Object> objectData = new ArrayList();
						objectData.add(objectParam);
						doExcecuteTask(multiTask, objectData.toArray(genericsParamsRequestArray()));
						queueStack.add(multiTask);
					}
					break;
				}
				return ret;
			}
			finally {
				// Runs even when a launch throws, so parameters of a failed round are not sent
				// again by the next execute.
				requestList.clear();
				PerfTimer.end(trace);
			}
		}
	}

	public int executeTask(TaskMode mode){
		long trace = PerfTimer.start();
		try {
			synchronized(this){
				// Holds the same lock as addRequestTasks, so new parameters cannot be added
				// between cancelling the old round and starting the new one.
				cancelAllTask(true);
				return execute(mode);
			}
		} finally {
			PerfTimer.end(trace);
		}
	}

}
