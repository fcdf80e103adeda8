/*
 * Runs a batch of requests off the main thread through the AsyncJob executor, one at a time from a
 * queue, and collects each result in a map keyed by request. checkResult turns each result into an
 * ActionEvent for the event listener. Cancel or Fatal ends the loop, and a NextActionMapper may
 * queue a follow-up request. The map, partial after a stop, goes to the refresh listener in
 * onPostExecute, so the executor must be set before execute.
 */
package jp.selrerex.android.ui.task;

import android.os.AsyncTask;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.selrerex.android.ui.maillist.event.ActionEvent;
import jp.selrerex.android.ui.maillist.event.ActionListener;
import jp.selrerex.android.ui.maillist.event.NextActionMapper;
import jp.selrerex.android.ui.maillist.event.ProgressListener;
import jp.selrerex.android.ui.maillist.event.RefreshListener;
import jp.selrerex.android.ui.util.PerfTimer;

/**
 * 汎用的にサーバー処理を行わせるための基底非同期クラス。
 * このクラスは移譲クラスとして、{@link AsyncJob}を保持し、リクエストごとに処理を実行する。
 */
public abstract class QueuedExecutorTask<Param, Progress, Result> extends AsyncTask<Param, Progress, Map<Param, Result>> {

	/** 同期移譲クラス */
	protected AsyncJob<Param, Progress, Result> executor;

	protected Param[] params = null;

	protected NextActionMapper<Param, Result> nextActionListner = null;
	protected ActionListener<Param, Result> eventListner = null;
	protected RefreshListener<Map<Param, Result>> refreshListner = null;
	protected ProgressListener<Progress> progressUpdateListner = null;

	/** Executorは実行前に{@link #setActionExecutor(AsyncJob)}で指定すること */
	public QueuedExecutorTask() {

	}

	public QueuedExecutorTask(AsyncJob<Param, Progress, Result> executor) {
		this.executor = executor;
	}

	/**
	 * Maps a request's result, when the executor did not throw TaskException, to the event that
	 * decides whether the loop goes on.
	 */
	protected abstract ActionEvent checkResult(Param param, Result result);

	/**
	 * 非同期登録したイベントコールバックを呼び出す。
	 *
	 * @param event
	 * @param param
	 * @param result
	 * @param objects
	 */
	protected final void callupEventListner(ActionEvent event, Param param, Result result, Object... objects) {
		if (eventListner != null) {
			eventListner.onEvent(event, param, result, objects);
		}
	}

	/**
	 * executorを実行し、
	 * {@link NextActionMapper},{@link ActionListener#onEvent(ActionEvent, Object, Object, Object...)}
	 * が実装されていれば、処理に介入しながら、Requestを登録していく。<br>
	 * かつ、Cancel処理の優先度をもっとも高くすることにより、呼び出し元が処理を中断できるようにする。
	 *
	 * @param params メール引数
	 * @return リクエストに基づいて、EXECUTORが発生した処理結果
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected Map<Param, Result> doInBackground(Param... params) {
		long start = PerfTimer.start();
		Map<Param, Result> comleteMap = new HashMap<Param, Result>();
		this.params = params;
		// Checked after params is stored; a missing executor throws RuntimeException, which the
		// catch below does not handle.
		if (executor == null) {
			throw new RuntimeException("executor is not instance");
		}

		try {
			Result result = null;
			if (params != null) {
				// A ConcurrentLinkedQueue so that follow-up requests can be appended while the
				// for-each loop walks it, without a ConcurrentModificationException.
				Queue<Param> requests = new ConcurrentLinkedQueue<Param>(Arrays.asList(params));

				if(isCancelled()){
					callupEventListner(ActionEvent.Cancel, null, null);
				}

				for (Param request : requests) {
					// 業務エラーの場合は処理を続ける
					TaskException error = null;
					// A TaskException is a business error: it becomes an Error event with a null
					// result, and the loop goes on.
					try {
						result = inProcessBackground(request);
					} catch (TaskException ex) {
						PerfTimer.err(ex);
						error = ex;
						result = null;
					}

					ActionEvent event;
					if (error == null) {
						event = checkResult(request, result);
					} else {
						event = ActionEvent.Error;
					}
					if(isCancelled()){
						event = ActionEvent.Cancel;
					}
					// 事前イベント通知
					callupEventListner(event, request, result, error);

					// 中止・致命的エラー時は処理ループから抜ける
					switch (event) {
					// ユーザー中止
					case Cancel:
					// Cancel and Fatal leave the switch here, and the break after it ends the
					// loop; their results are not put in the map.
					case Fatal:
						break;

					// 通常
					default:
						// Only a Sucessfull event asks for a follow-up; e.g. params [a, b] where a
						// yields next c give the queue a, b, c and the map {a, b, c}.
						if (nextActionListner != null &&
								event == ActionEvent.Sucessfull) {
							final Param next = nextActionListner.onNextAction(result);
							if (next != null) {
								requests.add(next);
							}
						}
						// Error results land here too, as null values; a duplicate request
						// overwrites the earlier entry.
						comleteMap.put(request, result);

						// 強制キャンセル時の旨を該当ワークに書き込み
						if(isCancelled()){
							callupEventListner(ActionEvent.Cancel, null, result);
							// Leaves the switch, then the break below leaves the loop, keeping
							// this request's result in the map.
							break;
						}
						PerfTimer.debug("Queue[%s]", requests.size());
						continue;
					}
					break;
				}
			}

			// 事後イベント通知
			callupEventListner(ActionEvent.Finish, null, result, comleteMap);
		} catch (TaskFailure ex) {
			// A TaskFailure skips the Finish event and only reports Fatal; the map gathered so far
			// is still returned.
			PerfTimer.err(ex);
			callupEventListner(ActionEvent.Fatal, null, null);
		} finally {
			PerfTimer.end(start);
		}

		return comleteMap;
	}

	/**
	 * {@link AsyncJob}を実行する。<br> 処理を正常完了した場合は実行後のレスポンスを返し、<br>
	 * 中断した時にはこのクラスを呼び出したクラスに対しExceptionを返す。
	 * {@link #doInBackground(Object[])}とは違い、ここで中断指示を受けても中断されずにレスポンスは返す。
	 *
	 * @param param リクエストパラメータ
	 * @return レスポンス
	 * @throws TaskException
	 * @throws TaskFailure
	 */
	@SuppressWarnings("unchecked")
	protected Result inProcessBackground(Param param) throws TaskException, TaskFailure {
		long start = PerfTimer.start();
		PerfTimer.debug("ParamsRequest:%s", param.toString());
		Result result = null;

		if (param != null) {
			PerfTimer.debug("Start");
			// Start is reported before the executor runs.
			callupEventListner(ActionEvent.Start, param, null);
			PerfTimer.debug("Invoke");
			try {
				result = executor.execute(param);
			} catch (TaskException ex) {
				PerfTimer.err(ex);
				// Logged and rethrown so doInBackground turns it into an Error event.
				throw ex;
			}
		}
		PerfTimer.end(start);

		return result;
	}

	/**
	 * 進捗通知リスナーを呼び出す
	 */
	@Override
	protected void onProgressUpdate(Progress... values) {
		long start = PerfTimer.start();
		if (progressUpdateListner != null) {
			progressUpdateListner.onProgressUpdate(values);
		}
		PerfTimer.end(start);
	}

	/**
	 * リフレッシュコールバック。
	 * たとえAborted(Result=null)でも、アボートする前に取得された情報をmap<Param, Result>として渡す。
	 */
	@Override
	protected void onPostExecute(Map<Param, Result> map) {
		long start = PerfTimer.start();
		super.onPostExecute(map);
		// Receives the map even after Cancel or Fatal, holding whatever completed before the stop.
		if (refreshListner != null) {
			refreshListner.onRefresh(map);
		}
		PerfTimer.end(start);
	}

	/**
	 * Executorを再設定する。インスタンス生成時に、有効なExecutorを指定していない場合呼び出すこと。
	 *
	 * @param executor
	 */
	public final void setActionExecutor(AsyncJob<Param, Progress, Result> executor) {
		this.executor = executor;
	}

	public final void setOnNextActionListner(NextActionMapper<Param, Result> listner) {
		nextActionListner = listner;
	}

	public final void setOnGetTaskEventListner(ActionListener<Param, Result> listner) {
		eventListner = listner;
	}

	public final void setFinishedRefreshListner(RefreshListener<Map<Param, Result>> listner) {
		refreshListner = listner;
	}

	public final void setProgressUpdateListner(ProgressListener<Progress> listner) {
		progressUpdateListner = listner;
	}

	/**
	 * Clears only the event listener; the mapper, refresh and progress listeners stay set.
	 */
	public final void resetGetTaskQueueCallbackListner() {
		eventListner = null;
	}
}
