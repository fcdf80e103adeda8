/*
 * Receives task events on the worker thread and reposts each one unchanged to the activity's UI
 * thread as an EventDispatchRunnable. As a result, listener callbacks and the queue's queuing flag
 * are touched only on the UI thread.
 */
package jp.selrerex.android.ui.task;

import jp.selrerex.android.ui.maillist.event.ActionEvent;
import jp.selrerex.android.ui.maillist.event.ActionListener;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;

public class MailSearchTaskEventListener implements
        ActionListener<PagedMailListRequest, MailListResponse> {

    PagedMailListRequest orgRequest;
    final MailSearchTaskQueue queue;

    public MailSearchTaskEventListener(MailSearchTaskQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onEvent(ActionEvent e, PagedMailListRequest request,
            MailListResponse result, Object... objects) {
        // DEBUG
        long counter = PerfTimer.start();
        // runOnUiThread runs the runnable immediately when already on the UI thread and otherwise
        // posts it, so from the worker, onEvent returns before delivery.
        queue.activity.runOnUiThread(new EventDispatchRunnable(this, e, request, result, objects));
        // DEBUG
        PerfTimer.end(counter);
        return;
    }

    public void setOrgRequest(PagedMailListRequest request) {
        this.orgRequest = request;
    }
}
