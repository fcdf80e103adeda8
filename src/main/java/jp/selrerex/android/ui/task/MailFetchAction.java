/*
 * The job each queued task runs: it gets the MailApi for the queue's current protocol and fetches
 * one batch, wrapping network failures in TaskException.
 */
package jp.selrerex.android.ui.task;

import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMultiRequest;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.android.ui.util.PerfTimer;

class MailFetchAction implements
		AsyncJob<MailMultiRequest, Void, MailListResponse> {

	final BaseMailListTaskQueue queue;

	MailFetchAction(BaseMailListTaskQueue queue) {
		this.queue = queue;
	}

	@Override
	public MailListResponse execute(final MailMultiRequest request)
			throws TaskException {
		final long time = PerfTimer.start();
		// Uses the protocol stored by the latest initilizeCreateRequests; the instance is cast to
		// MailApi.
		final MailApi api = (MailApi) queue.controller.getInstance(queue.protocol);
		try {
			return api.getMailMulti(request);
		} catch (NetAccessException e) {
			PerfTimer.err(e);
			throw new TaskException(e);
		} finally {
			PerfTimer.end(time);
		}
	}
}
