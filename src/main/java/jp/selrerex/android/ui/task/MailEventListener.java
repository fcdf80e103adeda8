/*
 * Receives task events and posts each one to the owning Activity's UI thread as an EventRunnable,
 * so the queuing flag and the AutoMailListener callbacks are handled there rather than on the
 * caller's thread.
 */
package jp.selrerex.android.ui.task;

import jp.selrerex.android.ui.maillist.event.ActionEvent;
import jp.selrerex.android.ui.maillist.event.ActionListener;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;

public class MailEventListener implements ActionListener<MailListRequest, MailListResponse> {

	/**
	 * Set by MailTaskQueue.initilizeCreateRequests to the request that started the queue.
	 */
	MailListRequest orgRequest;
	final MailTaskQueue taskQueue;
	public MailEventListener(MailTaskQueue taskQueue) {
		this.taskQueue = taskQueue;
	}
	@Override
	public void onEvent(final ActionEvent event, final MailListRequest request,
			final MailListResponse responce, final Object... options) {
		long trace = PerfTimer.start();
		this.taskQueue.activity.runOnUiThread(new EventRunnable(this, event, request, responce, options));
		PerfTimer.end(trace);
	}

	public void setOrgRequest(MailListRequest orgRequest) {
		this.orgRequest = orgRequest;
	}
}
