package jp.selrerex.android.data.calendar.model;

import jp.selrerex.common.data.ApiResponse;

/**
 * 非同期処理の結果をカレンダー画面に通知するためのリスナー
 */
public interface CalendarAsyncTaskListener {

    /**
     * スケジュールの時刻データ取得処理完了を通知する。
     * @param response 時刻データ取得処理レスポンス
     * @param task 処理完了を通知しているタスク
     */
    public void finishedCalendarAsyncTask(ApiResponse response, CalendarOutlineTask task);

}
