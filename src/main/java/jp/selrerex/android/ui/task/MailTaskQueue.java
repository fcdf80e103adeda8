/*
 * Specialises the task queue for loading mail lists. initilizeCreateRequests resolves the protocol
 * for the request's action, creates a fresh MailEventListener and returns the request only when a
 * protocol exists. createTask wires each MailSearchTask to a MailActionExecutor and that listener,
 * whose events reach the optional AutoMailListener on the UI thread. Cancelling first tells each
 * pending or running MailSearchTask to cancel its existing work, then cancels the AsyncTask
 * itself.
 */
package jp.selrerex.android.ui.task;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.DataServiceLocator;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.BaseMailListAdapter;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;

public class MailTaskQueue extends AdapterTaskQueue<MailListRequest, MailListResponse, BaseMailListAdapter, MailListRequest, Void, MailListResponse> {

	protected MailListRequest orgRequest = null;
	protected Class<?> protocol = null;
	/**
	 * Read by EventRunnable on the UI thread; while null, request outcomes are not forwarded
	 * anywhere.
	 */
	AutoMailListener autoMailListner = null;
	/**
	 * Set on Begin and cleared on Finish by EventRunnable, which MailEventListener posts to the UI
	 * thread.
	 */
	boolean queuing = false;
	/**
	 * Replaced on each initilizeCreateRequests call; createTask hands the current one to each new
	 * task.
	 */
	protected MailEventListener eventListner = null;
	protected final Activity activity;
	protected final DataServiceLocator controller;

	protected MailTaskQueue(Activity act, DataServiceLocator ds){
		this.activity = act;
		this.controller = ds;
	}

	public static MailTaskQueue createTaskQueue(Activity act, DataServiceLocator ds){
		return new MailTaskQueue(act, ds);
	}

	@Override
	public void cancelAllTask(boolean mayInterruptIfRunning){
		long trace = PerfTimer.start();
		synchronized (queueStack) {
			List<QueuedExecutorTask<MailListRequest, Void, MailListResponse>> removeStack = new ArrayList();
			for(QueuedExecutorTask<MailListRequest,Void,MailListResponse> task : queueStack){
				switch (task.getStatus()) {
				case PENDING:
				case RUNNING:
					((MailSearchTask)task).cancelExictingTask();
					task.cancel(mayInterruptIfRunning);
				break;
				}
				removeStack.add(task);
			}
			queueStack.removeAll(removeStack);
		}
		PerfTimer.end(trace);
	}

	protected boolean checkMailTimeZone(){
		int wkTime = SelrerexApplication.getTimeZoneType();
		if(2 == wkTime || 3 == wkTime){
			return true;
		}
		return false;
	}

	@Override
	protected QueuedExecutorTask<MailListRequest, Void, MailListResponse> createTask() {
		long trace = PerfTimer.start();
		MailSearchTask ret = new MailSearchTask();
		ret.setActionExecutor(new MailActionExecutor(this));
		ret.setOnGetTaskEventListner(eventListner);
		PerfTimer.end(trace);
		return ret;
	}

	@Override
	protected boolean equalsRequestObject(MailListRequest newRequest, MailListRequest queueRequest) {
		long trace = PerfTimer.start();
		// All seven fields must match; the string-like fields are dereferenced on newRequest, so a
		// null session, folder, message id or direction there throws NullPointerException.
		boolean result = newRequest.getProviderNo() == queueRequest.getProviderNo() &&
				newRequest.getPageNo() == queueRequest.getPageNo() &&
				newRequest.getCount() == queueRequest.getCount() &&
				newRequest.getSessionId().equals(queueRequest.getSessionId()) &&
				newRequest.getFolderId().equals(queueRequest.getFolderId()) &&
				newRequest.getMessageId().equals(queueRequest.getMessageId()) &&
				newRequest.getDirection().equals(queueRequest.getDirection());
		PerfTimer.debug("result:%s", result == true? "true":"false");
		PerfTimer.end(trace);
		return result;
	}

	@Override
	protected MailListRequest[] genericsParamsRequestArray() {
		// The zero-length typed array lets the base class's toArray allocate a MailListRequest[]
		// of the right size.
		return new MailListRequest[]{};
	}

	@Override
	protected ArrayList<MailListRequest> initilizeCreateRequests(
			MailListRequest request, BaseMailListAdapter adapter) {
		this.orgRequest = request;
		ArrayList<MailListRequest> createRequsets = new ArrayList();
		// When the action has no protocol, the returned list stays empty but a new event listener
		// is still installed.
		this.protocol = ServiceRegistry.getSupportedMailMultiProtocolWithAction(this.orgRequest.getAction());
		if(this.protocol != null){
			createRequsets.add(request);
		}
		this.eventListner = new MailEventListener(this);
		this.eventListner.setOrgRequest(this.orgRequest);
		return createRequsets;
	}

	@Override
	protected ArrayList<MailListRequest> initilizeCreateRequests(
			MailListResponse response, BaseMailListAdapter adapter) {
		// The response-based variant is not supported for mail and throws on every call.
		throw new RuntimeException();
	}

	public boolean isQueuing() {
		return this.queuing;
	}

	public void setAutoMailListner(AutoMailListener l) {
		this.autoMailListner = l;
	}
}
