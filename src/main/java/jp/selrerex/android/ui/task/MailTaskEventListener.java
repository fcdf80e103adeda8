/*
 * Receives task events and passes each one to an EventDispatcher on the UI thread, so list and
 * adapter changes happen there. The shared orgResponse tells the dispatcher which padded list the
 * requests refer to.
 */
package jp.selrerex.android.ui.task;

import jp.selrerex.android.ui.maillist.event.ActionEvent;
import jp.selrerex.android.ui.maillist.event.ActionListener;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMultiRequest;
import jp.selrerex.android.ui.util.PerfTimer;

public class MailTaskEventListener
		implements
		ActionListener<MailMultiRequest, MailListResponse> {

	/**
	 * Must be set through setOrgResponse before events arrive, since EventDispatcher reads paging
	 * values and rows from it.
	 */
	MailListResponse orgResponse;
	final BaseMailListTaskQueue queue;

	protected MailTaskEventListener(BaseMailListTaskQueue queue) {
		this.queue = queue;
	}

	@Override
	public void onEvent(final ActionEvent event,
			final MailMultiRequest request, final MailListResponse response,
			final Object... args) {
		final long time = PerfTimer.start();
		// runOnUiThread runs the dispatcher at once when already on the UI thread; otherwise it is
		// queued and this returns without waiting.
		queue.activity.runOnUiThread(new EventDispatcher(this, event, request,
				response, args));
		PerfTimer.end(time);
	}

	public void setOrgResponse(final MailListResponse orgResponse) {
		this.orgResponse = orgResponse;
	}

}
