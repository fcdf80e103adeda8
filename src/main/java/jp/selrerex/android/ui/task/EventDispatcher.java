/*
 * Applies one task event to the original response's rows and the list adapter, run on the UI
 * thread after MailTaskEventListener posts it. Events are mapped back to rows in one of two ways.
 * Step-by loading converts the request offset to a row index in the padded list. Async-body
 * loading matches rows by message ID. Start, error and success events end with an adapter update.
 * Finish, Cancel and Unknown events, and any event without a request, change nothing.
 */
package jp.selrerex.android.ui.task;

import java.util.List;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.async.DummyMailItem;
import jp.selrerex.android.ui.maillist.event.ActionEvent;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMultiRequest;
import jp.selrerex.android.ui.util.PerfTimer;

class EventDispatcher implements Runnable {

	final MailTaskEventListener outer;
	final ActionEvent event;
	final MailMultiRequest request;
	final MailListResponse response;
	final Object[] objects;

	EventDispatcher(MailTaskEventListener outer, ActionEvent event,
			MailMultiRequest request, MailListResponse response, Object... args) {
		this.outer = outer;
		this.event = event;
		this.request = request;
		this.response = response;
		this.objects = args;
	}

	private void onError() {
		long mt = PerfTimer.start();
		int provNo = request.getProviderNo();
		ListPagingHelper helper = ListPagingHelper.getInstance();
		boolean isAsyncBody = helper.isAsyncBodyWithProviderNo(provNo);
		boolean isStepby = helper.isStepbyWithProviderNo(provNo,
				"mailListGettingType");
		final List<MailItem> targetList = outer.orgResponse.getMailItemList();
		String errorMessage = outer.queue.activity.getString(StringRes2.FailedToMail);

		if (isAsyncBody) {
			for (String messageId : request.getMessageIds()) {
				for (int i = 0; i < targetList.size(); i++) {
					MailItem item = targetList.get(i);
					if (item.getMessageId().equals(messageId)) {
						break;
					}
				}
			}
		} else if (isStepby) {
			int pagingCount = outer.orgResponse.getPagingCount();
			int prevCount = outer.orgResponse.getPrev() + 1;
			int setCount = helper.getPaging(provNo, "mailListAsyncGetSize");
			// Index of the request's first row, e.g. offset 125, page start 100: rows 25 to 39
			// (setCount 15) get the failure text as body, stopping at the list end.
			int count = (request.getOffset() - ((prevCount - 1) * pagingCount));
			for (int i = 0; setCount > i; i++) {
				if ((count + i) >= targetList.size()) {
					break;
				}
				MailItem item = targetList.get(count + i);
				item.setTextBody(errorMessage);
			}
		}

		PerfTimer.end(mt);
	}

	private void onStart() {
		long mt = PerfTimer.start();
		int provNo = request.getProviderNo();
		ListPagingHelper helper = ListPagingHelper.getInstance();
		boolean isStepby = helper.isStepbyWithProviderNo(provNo,
				"mailListGettingType");
		List<MailItem> targetList = outer.orgResponse.getMailItemList();

		if (isStepby) {
			int pagingCount = outer.orgResponse.getPagingCount();
			int prevCount = outer.orgResponse.getPrev() + 1;
			int setCount = helper.getPaging(provNo, "mailListAsyncGetSize");
			int count = (request.getOffset() - ((prevCount - 1) * pagingCount));
			for (int i = 0; setCount > i; i++) {
				if ((count + i) >= targetList.size()) {
					break;
				}
				MailItem item = targetList.get(count + i);
				if (item instanceof DummyMailItem) {
				}
				count++;
			}
		}
		PerfTimer.end(mt);
	}

	private void onSucessfull() {
		long mt = PerfTimer.start();
		int provNo = request.getProviderNo();
		ListPagingHelper helper = ListPagingHelper.getInstance();
		boolean isAsyncBody = helper.isAsyncBodyWithProviderNo(provNo);
		boolean isStepby = helper.isStepbyWithProviderNo(provNo,
				"mailListGettingType");

		List<MailItem> targetList = outer.orgResponse.getMailItemList();
		List<MailItem> currentList = response.getMailItemList();

		if (isAsyncBody) {
			// Each returned mail replaces the adapter row with the same message ID, keeping the
			// read and selected state already shown; IDs not found in the adapter are skipped.
			for (MailItem resMailItem : currentList) {
				String messageId = resMailItem.getMessageId();
				for (int i = 0; i < outer.queue.adapter.getCount(); i++) {
					MailItem adapterMailItem = outer.queue.adapter.getItem(i);
					if (adapterMailItem.getMessageId().equals(messageId)) {
						resMailItem.setRead(adapterMailItem.isRead());
						resMailItem.setSelected(adapterMailItem.isSelected());
						outer.queue.adapter.put(i, resMailItem);
						break;
					}
				}
			}
		} else if (isStepby) {
			int pagingCount = outer.orgResponse.getPagingCount();
			int prevCount = outer.orgResponse.getPrev() + 1;
			// Uses the same offset-to-row mapping as onError; returned mails fill consecutive rows
			// from that index.
			int index = (request.getOffset() - ((prevCount - 1) * pagingCount));
			for (MailItem resMailItem : currentList) {
				PerfTimer.warm("setCount:%d pagingCount:%d", index, pagingCount);
				// A returned item with status 256 marks the end of the data: the items after it in
				// this response are not applied.
				if (resMailItem.getMailStatus() == 256){
					// drop the remaining rows from this position on
					while(targetList.size() > index){
						targetList.remove(index);
						PerfTimer.debug("Remove targetList. targetList.size():%d", targetList.size());
					}
					break;
				}
				// Items that fall past the list end are only logged, not added.
				if (index >= targetList.size()) {
					PerfTimer.warm("index%d Subject:%s", index, resMailItem.getSubject());
				}else{
					outer.queue.adapter.putWithTag(index, resMailItem);
				}
				index++;
			}
		}

		PerfTimer.end(mt);
	}

	@Override
	public void run() {
		long mt = PerfTimer.start();
		// Without a request there is no offset or provider to map, so the event is ignored.
		if (request != null) {
			// Finish, Cancel and Unknown return before the adapter refresh; the handled events
			// fall through to update.
			switch (event) {
			case Start:
				onStart();
				break;
			case Finish:
				return;
			case Error:
			case Fatal:
				onError();
				break;
			case Sucessfull:
				onSucessfull();
				break;
			case Cancel:
			case Unknown:
				return;
			default:
				break;
			}
			if (outer.queue.adapter != null) {
				outer.queue.adapter.update();
			}
		}
		PerfTimer.end(mt);
	}

}
