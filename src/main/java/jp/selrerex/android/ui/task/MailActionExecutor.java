/*
 * Performs the network call behind each mail-list task. getDAInstance asks the queue's
 * DataServiceLocator for the object registered under the queue's current protocol. execute casts
 * that object to MailApi and fetches the mails for one request, logging any NetAccessException and
 * rethrowing it to the caller.
 */
package jp.selrerex.android.ui.task;

import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

class MailActionExecutor implements ActionExecutor<MailListRequest,Void,MailListResponse> {

	final MailTaskQueue taskQueue;

	MailActionExecutor(MailTaskQueue taskQueue){
		this.taskQueue = taskQueue;
	}

	@Override
	public MailListResponse execute(Object da, MailListRequest request) throws HttpException, ConnectionException2, ServerException {
		long trace = PerfTimer.start();
		try {
			return ((MailApi)da).getMails(request);
		} catch (NetAccessException e) {
			PerfTimer.err(e);
			throw e;
		}
		finally {
			PerfTimer.end(trace);
		}
	}

	@Override
	public Object getDAInstance() {
		// protocol is filled in by MailTaskQueue.initilizeCreateRequests and stays null until that
		// runs.
		return (MailApi)this.taskQueue.controller.getInstance(this.taskQueue.protocol);
	}
}
