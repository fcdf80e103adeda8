/*
 * Moves task events from worker threads onto the Activity's UI thread. onEvent wraps each event in
 * an EventRunnable and posts it with runOnUiThread. The runnable then updates the owning queue's
 * queuing flag and forwards per-request results to the queue's MailBodyListener. The listener is
 * read from the queue when the runnable runs, not when the event fires, so a listener set or
 * cleared in between is the one that counts. Begin and Finish bracket the queue as a whole, while
 * Start, Sucessfull, Error, Fatal and Cancel concern one request.
 */
package jp.selrerex.android.ui.task;

import jp.selrerex.android.ui.maillist.event.ActionEvent;
import jp.selrerex.android.ui.maillist.event.ActionListener;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.MailPageRequest;
import jp.selrerex.common.exception.NetAccessException;

/**
 * 非同期処理のリスナー。
 * <p>
 * 各種非同期処理でのイベントを受け取り、Activityのスレッドでハンドルする。
 * @see MailBodyListener
 */
public class MailBodyEventListener implements ActionListener<MailPageRequest, ApiResponse>
{
    final MailBodyTaskQueue owner;
    /**
     * Copy of the queue's original request, assigned through setOrgRequest.
     */
    MailPageRequest orgRequest;

    /**
     * コンストラクタ。
     * 
     * @param owner 呼び出し元キュー
     */
    public MailBodyEventListener(MailBodyTaskQueue owner)
    {
        this.owner = owner;
    }

    @Override
    public void onEvent(ActionEvent event, MailPageRequest request, ApiResponse response, Object... objects)
    {
        long start = PerfTimer.start();
        // Posting instead of handling here keeps listener callbacks and writes to owner.queuing on
        // the UI thread.
        owner.activity.runOnUiThread(new EventRunnable(this, event, request, response, objects));
        PerfTimer.end(start);
    }

    /**
     * 内部クラス。イベントごとの処理。
     */
    class EventRunnable implements Runnable
    {
        /**
         * These fields are a snapshot of one event, captured so it can be handled later on the UI
         * thread.
         */
        final MailBodyEventListener outer;
        final ActionEvent event;
        final MailPageRequest request;
        final ApiResponse response;
        final Object[] objects;

        EventRunnable(MailBodyEventListener outer, ActionEvent event, MailPageRequest request, ApiResponse response, Object... objects)
        {
            this.outer = outer;
            this.event = event;
            this.request = request;
            this.response = response;
            this.objects = objects;
        }

        /**
         * エラー通知
         */
        private void onError()
        {
            long start = PerfTimer.start();

            if (null != outer.owner.mailBodyListner)
            {
                // Error and Fatal events must carry the NetAccessException as their first extra
                // object. Otherwise this throws ArrayIndexOutOfBoundsException or
                // ClassCastException.
                outer.owner.mailBodyListner.onError(request, (NetAccessException) objects[0]);
            }

            PerfTimer.end(start);
        }

        /**
         * 開始時の処理
         */
        private void onStart()
        {
            long start = PerfTimer.start();
            PerfTimer.end(start);
        }

        /**
         * 正常終了
         */
        private void onSucessfull()
        {
            long start = PerfTimer.start();

            if (null != outer.owner.mailBodyListner)
            {
                outer.owner.mailBodyListner.onSucessfull(request, response);
            }

            PerfTimer.end(start);
        }

        @Override
        public void run()
        {
            long start = PerfTimer.start();

            switch (event)
            {
            case Begin:
                // Queue-level events set the flag even when request is null, so isQueuing reports
                // true from Begin until Finish.
                outer.owner.queuing = true;
                break;

            case Finish:
                outer.owner.queuing = false;
                break;
            }

            // Per-request events without a request are ignored. Begin and Finish reach this switch
            // with no matching case and do nothing more.
            if (null != request)
            {
                switch (event)
                {
                    case Start:
                        onStart();
                        break;

                    case Sucessfull:
                        onSucessfull();
                        break;

                    case Error:
                    case Fatal:
                        onError();
                        break;

                    case Cancel:
                        if (null != outer.owner.mailBodyListner)
                        {
                            // Cancel carries no extra objects, only the request that was stopped.
                            outer.owner.mailBodyListner.onCancel(request);
                        }
                        break;

                    case Unknown:
                        return;
                }
            }

            PerfTimer.end(start);
        }
    }

    /**
     * 本処理が開始された時のオリジナルを保持しておく。
     * 
     * @param orgRequest 元リクエスト
     */
    public void setOrgRequest(MailPageRequest orgRequest)
    {
        this.orgRequest = orgRequest;
    }

}
