/*
 * Builds and cancels the background tasks that search mail for one activity and one action name.
 * initilizeCreateRequests resolves the protocol for the action, creates a fresh event listener,
 * and returns the single request to run, or none when no protocol matches. createTask then wires a
 * MailSearchTask to a MailSearchExecutor and that listener. The queuing flag and searchMailListner
 * are shared with EventDispatchRunnable, which reads and writes them on the UI thread.
 */
package jp.selrerex.android.ui.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.DataServiceLocator;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.BaseMailListAdapter;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;

/**
 * AdapterTaskQueue extended class for searching mail.
 *
 */
public class MailSearchTaskQueue extends
        AdapterTaskQueue<PagedMailListRequest, MailListResponse, BaseMailListAdapter, PagedMailListRequest, Void, MailListResponse> {

    protected final Activity activity;
    protected final DataServiceLocator controller;

    protected PagedMailListRequest orgRequest = null;
    /**
     * Resolved in initilizeCreateRequests and read by MailSearchExecutor.getDAInstance to pick the
     * data-access service.
     */
    protected Class<?> protocol = null;

    SearchMailListener searchMailListner = null;

    /**
     * True between a task's Begin and Finish events, as set by EventDispatchRunnable.
     */
    boolean queuing = false;

    private String action = null;

    protected MailSearchTaskEventListener eventListner = null;

    protected MailSearchTaskQueue(Activity activity,
            DataServiceLocator controller) {
        this.activity = activity;
        this.controller = controller;
    }

    public static MailSearchTaskQueue createTaskQueue(Activity activity,
            DataServiceLocator controller, String action) {
        MailSearchTaskQueue taskQueue = new MailSearchTaskQueue(activity,
                controller);
        taskQueue.action = action;
        return taskQueue;
    }

    /**
     * Cancel all task.
     */
    @Override
    public void cancelAllTask(boolean b) {
        long timer = PerfTimer.start();

        // The lock keeps other threads off queueStack while it is walked. Every task, finished or
        // not, is collected and removed after the loop rather than inside it.
        synchronized (queueStack) {
            List<QueuedExecutorTask<PagedMailListRequest, Void, MailListResponse>> list = new ArrayList<QueuedExecutorTask<PagedMailListRequest, Void, MailListResponse>>();
            for (QueuedExecutorTask<PagedMailListRequest, Void, MailListResponse> v : queueStack) {
                AsyncTask.Status s = v.getStatus();
                switch (s) {
                case PENDING:
                case RUNNING:
                    ((MailSearchTask) v).cancelExictingTask();
                    v.cancel(b);
                    break;
                default:
                }
                list.add(v);
            }
            queueStack.removeAll(list);
        }
        PerfTimer.end(timer);
    }

    /**
     * Confirm mail time zone.
     *
     */
    protected boolean checkMailTimeZone() {
        int currentTimeZone = SelrerexApplication.getTimeZoneType();
        if ((2 == currentTimeZone) || (3 == currentTimeZone)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected QueuedExecutorTask<PagedMailListRequest, Void, MailListResponse> createTask() {
        long counter = PerfTimer.start();
        QueuedExecutorTask<PagedMailListRequest, Void, MailListResponse> task;

        task = new MailSearchTask<PagedMailListRequest, Void, MailListResponse>();
        ((MailSearchTask<PagedMailListRequest, Void, MailListResponse>) task)
                .setActionExecutor(new MailSearchExecutor(this));
        // eventListner is created in initilizeCreateRequests; a task built before that call gets a
        // null listener.
        task.setOnGetTaskEventListner(eventListner);

        PerfTimer.end(counter);
        return task;
    }

    @Override
    protected boolean equalsRequestObject(PagedMailListRequest object,
            PagedMailListRequest task) {
        long counter = PerfTimer.start();
        // Requests match when provider, page, count, session and folder are all equal.
        // getSessionId and getFolderId are dereferenced on the first argument.
        boolean result = (object.getProviderNo() == task.getProviderNo())
                && (object.getPageNo() == task.getPageNo())
                && (object.getCount() == task.getCount())
                && (object.getSessionId().equals(task.getSessionId()))
                && (object.getFolderId().equals(task.getFolderId()));

        PerfTimer.debug("result:%s", (result)?"true":"false");

        PerfTimer.end(counter);
        return result;
    }

    @Override
    protected PagedMailListRequest[] genericsParamsRequestArray() {
        return new PagedMailListRequest[] {
        };
    }

    @Override
    protected ArrayList<PagedMailListRequest> initilizeCreateRequests(PagedMailListRequest params, BaseMailListAdapter object) {
        orgRequest = params;
        ArrayList<PagedMailListRequest> list = new ArrayList<PagedMailListRequest>();

        // When no protocol matches the action, the list stays empty and no request is issued,
        // though a new listener is still installed.
        protocol = ServiceRegistry.getSupportedMailMultiProtocolWithAction(action);
        if (protocol != null) {
            list.add(params);
        }

        // Each call replaces the listener, so tasks created afterwards report through the new one
        // while earlier tasks keep the old one.
        eventListner = new MailSearchTaskEventListener(this);
        eventListner.setOrgRequest(orgRequest);

        return list;
    }

    @Override
    protected ArrayList<PagedMailListRequest> initilizeCreateRequests(MailListResponse params, BaseMailListAdapter object) {
        // Not use.
        throw new RuntimeException();
    }

    public boolean isQueuing() {
        return queuing;
    }

    public void setAutoMailListner(SearchMailListener searchMailListner) {
        this.searchMailListner = searchMailListner;
    }
}
