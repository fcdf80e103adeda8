/*
 * Carries one task event, with its request, response and extra arguments, onto the UI thread and
 * hands it to the queue's SearchMailListener there. It first updates the queue's queuing flag on
 * Begin and Finish. Then, for events that carry a request, it calls onSucessfull, onError or
 * onCancel when a listener is set.
 */
package jp.selrerex.android.ui.task;

import jp.selrerex.android.ui.maillist.event.ActionEvent;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.exception.NetAccessException;

class EventDispatchRunnable implements Runnable {
    final MailSearchTaskEventListener owner;

    final ActionEvent event;
    final PagedMailListRequest request;
    final MailListResponse result;
    final Object[] objects;

    EventDispatchRunnable(MailSearchTaskEventListener owner, ActionEvent event,
            PagedMailListRequest request, MailListResponse result,
            Object... objects) {
        this.owner = owner;
        this.event = event;
        this.request = request;
        this.result = result;
        this.objects = objects;
    }

    @Override
    public void run() {
        long counter = PerfTimer.start();

        // Begin and Finish arrive with a null request, so the queuing flag is updated before the
        // request check below, which would otherwise skip them.
        switch (event) {
        case Begin:
            owner.queue.queuing = true;
            break;
        case Finish:
            owner.queue.queuing = false;
            break;
        default:
            break;
        }

        if (request != null) {
            // Start only records timing, and Fatal is delivered exactly like Error.
            switch (event) {
            case Start:
                onStart();
                break;
            case Sucessfull:
                onSucessfull();
                break;
            case Fatal:
            case Error:
                onError();
                break;
            case Cancel:
                if (owner.queue.searchMailListner != null) {
                    owner.queue.searchMailListner.onCancel(request);
                }
                break;
            case Unknown:
                return;
            default:
                break;
            }
        }
        PerfTimer.end(counter);
    }
    private void onError() {
        long counter = PerfTimer.start();

        if (owner.queue.searchMailListner != null) {
            // objects[0] is the NetAccessException that doInBackground passed along with the
            // event. It is null when the Error came from checkResult rather than from a caught
            // exception.
            owner.queue.searchMailListner.onError(request,
                    ((NetAccessException) objects[0]));
        }
        PerfTimer.end(counter);
    }
    private void onStart() {
        long counter = PerfTimer.start();
        PerfTimer.end(counter);
    }
    private void onSucessfull() {
        long counter = PerfTimer.start();

        if (owner.queue.searchMailListner != null) {
            owner.queue.searchMailListner.onSucessfull(request, result);
        }
        PerfTimer.end(counter);
    }
}
