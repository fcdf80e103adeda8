/*
 * Fetches a schedule outline on a background thread and hands the result to a
 * CalendarAsyncTaskListener on the UI thread. execute must be given the CalendarAction first and
 * the request second. The action is kept so that cancelling the task can also cancel the action
 * when it is Cancelable.
 */
package jp.selrerex.android.data.calendar.model;

import android.os.AsyncTask;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.schedule.OutlineRequest;

/**
 * スケジュール概要を非同期で取得するタスク。
 */
public class CalendarOutlineTask extends AsyncTask<Object, Void, ApiResponse> {

    /** スケジュール機能アクション */
    private CalendarAction mCalendarAction;

    /** カレンダー画面からのリスナー */
    private CalendarAsyncTaskListener mObserver;

    /**
     * コンストラクタ。
     * @param observer カレンダー画面からのリスナー
     */
    public CalendarOutlineTask(CalendarAsyncTaskListener observer) {
        this.mObserver = observer;
        this.mCalendarAction = null;
    }

    /*
     * (非 Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected ApiResponse doInBackground(Object... params) {

        // If the task is cancelled before work begins, no action is stored, so onCancelled has
        // nothing to cancel.
        if (isCancelled()) {
            return null;
        }

        this.mCalendarAction = (CalendarAction) params[0];
        ApiRequest request = (ApiRequest) params[1];
        ApiResponse response = null;
        try {
            // Only an OutlineRequest is sent. Any other request type, or any exception thrown by
            // the action, gives a null response.
            if (request instanceof OutlineRequest) {
                response = this.mCalendarAction
                        .getSchedulesOutline((OutlineRequest) request);
            }
        }
        catch (Exception e) {
        }
        return response;
    }

    /*
     * (非 Javadoc)
     * @see android.os.AsyncTask#onCancelled()
     */
    @Override
    protected void onCancelled() {
        // Null when the task was cancelled before doInBackground stored the action.
        if (this.mCalendarAction == null) {
            return;
        }
        try {
            if (this.mCalendarAction instanceof Cancelable) {
                ((Cancelable) this.mCalendarAction).cancel();
            }
        }
        catch (Exception e) {
        }
    }

    /*
     * (非 Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(ApiResponse response) {
        if (this.mObserver == null) {
            return;
        }
        // The task passes itself so a listener can tell which of several tasks finished. AsyncTask
        // skips this call when the task was cancelled.
        this.mObserver.finishedCalendarAsyncTask(response, this);
    }

    /*
     * (非 Javadoc)
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
