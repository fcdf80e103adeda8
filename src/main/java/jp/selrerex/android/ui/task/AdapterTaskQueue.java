package jp.selrerex.android.ui.task;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;

/**
 * Adapterへの事前データ登録とともに、Queueにリクエストを登録する処理を実装した基底抽象クラス。
 * 処理用リクエストの生成はinitilizeCreateRequestsに記述する。
 *
 * @param <InitilizeRequest> 処理クエリー
 * @param <InitilizeResponse> 処理クエリーの戻り値
 * @param <BasicAdapter> アダプタ型
 * @param <Param> タスク引数
 * @param <Progress> 進捗通知型
 * @param <Result> 戻り値
 */
public abstract class AdapterTaskQueue<
		InitilizeRequest extends ApiRequest,
		InitilizeResponse extends ApiResponse,
		BasicAdapter extends BaseAdapter,
		Param, Progress, Result> extends
		BaseTaskQueue<Param, Progress, Result> {

	protected BasicAdapter adapter;

	/**
	 * Adapterへの事前データ登録初期化
	 *
	 * @param request 事前データ処理用リクエスト
	 * @param adapter Adapter
	 * @return 登録するリクエスト一覧
	 */
	protected abstract ArrayList<Param> initilizeCreateRequests(InitilizeRequest request, BasicAdapter adapter);

	/**
	 * Response登録を利用したAdapterへの事前データ登録初期化
	 *
	 * @param response リクエストの戻り値
	 * @param adapter Adapter
	 * @return 登録するリクエスト一覧
	 */
	protected abstract ArrayList<Param> initilizeCreateRequests(InitilizeResponse response, BasicAdapter adapter);

	/**
	 * Request一覧にtaskを登録する
	 *
	 * @return 登録したリクエスト数
	 */
	public final int initilizeCreateTasks(InitilizeRequest request, BasicAdapter adapter) {
		// Holds this object's monitor so that clearing and refilling requestList happen as one
		// step.
		synchronized (this) {
			long start = PerfTimer.start();
			try {
				// Unlike the response overload, this clears with FINISHED and leaves the stored
				// adapter as it was.
				clearTask(AsyncTask.Status.FINISHED);

				ArrayList<Param> list = initilizeCreateRequests(request, adapter);
				// The subclass must return a non-null list. The return value counts only the
				// requests added here.
				requestList.addAll(list);
				return list.size();
			} finally {

				PerfTimer.end(start);
			}
		}
	}

	public final int initilizeCreateTasks(InitilizeResponse response, BasicAdapter adapter) {
		synchronized (this) {
			long start = PerfTimer.start();
			try {
				// Only this overload stores the adapter.
				this.adapter = adapter;
				clearTask();

				ArrayList<Param> list = initilizeCreateRequests(response, adapter);
				requestList.addAll(list);
				return list.size();
			} finally {
				PerfTimer.end(start);
			}
		}
	}

}
