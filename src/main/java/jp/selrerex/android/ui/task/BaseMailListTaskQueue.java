/*
 * Turns a first page of mail-list results into follow-up MailMultiRequest batches and builds the
 * tasks that run them. initilizeCreateRequests keeps the response and looks up the service
 * protocol from its URL. Depending on provider settings, it either pads the list with loading
 * placeholders and requests the missing rows in chunks, or requests bodies for the received mails
 * in groups of message IDs. It then creates a MailTaskEventListener bound to that response.
 * createTask gives each task a MailFetchAction, which reads the stored protocol, along with the
 * current listener.
 */
package jp.selrerex.android.ui.task;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.DataServiceLocator;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.async.DummyMailItem;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.BaseMailListAdapter;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMultiRequest;
import jp.selrerex.common.util.TimeZoneHelper;
import jp.selrerex.common.util.TimeZoneUtils;

public class BaseMailListTaskQueue
		extends
		AdapterTaskQueue<PagedMailListRequest, MailListResponse, BaseMailListAdapter, MailMultiRequest, Void, MailListResponse> {

	/**
	 * Response whose list holds the received rows plus any placeholders; replaced on each
	 * initilizeCreateRequests call and handed to the listener.
	 */
	protected MailListResponse orgResponse = null;
	/**
	 * Service class that MailFetchAction uses to get its MailApi; null when no protocol matches
	 * the response URL, in which case no requests are built.
	 */
	protected Class<?> protocol = null;
	/**
	 * Replaced at the end of initilizeCreateRequests, except on the async-body early return; each
	 * task takes the listener current when it is created.
	 */
	protected MailTaskEventListener eventListner = null;
	final Activity activity;
	final DataServiceLocator controller;

	protected BaseMailListTaskQueue(Activity activity,
			DataServiceLocator controller) {

		this.activity = activity;
		this.controller = controller;
	}

	public static BaseMailListTaskQueue createTaskQueue(
			Activity activity, DataServiceLocator controller) {
		return new BaseMailListTaskQueue(activity, controller);
	}

	@Override
	protected QueuedExecutorTask<MailMultiRequest, Void, MailListResponse> createTask() {
		long time = PerfTimer.start();
		QueuedExecutorTask<MailMultiRequest, Void, MailListResponse> task = new DefaultMailTask<MailMultiRequest, Void, MailListResponse>();
		task.setActionExecutor(new MailFetchAction(this));
		// Until initilizeCreateRequests has run once, this listener is null.
		task.setOnGetTaskEventListner(eventListner);
		PerfTimer.end(time);
		return task;
	}

	/**
	 * Two requests match when provider, page, count, session and folder agree; offset and message
	 * IDs are not compared. req1 needs non-null session and folder IDs, since equals is called on
	 * them.
	 */
	@Override
	protected boolean equalsRequestObject(MailMultiRequest req1,
			MailMultiRequest req2) {
		long mt = PerfTimer.start();
		final boolean res = req1.getProviderNo() == req2.getProviderNo()
				&& req1.getPageNo() == req2.getPageNo()
				&& req1.getCount() == req2.getCount()
				&& req1.getSessionId().equals(req2.getSessionId())
				&& req1.getFolderId().equals(req2.getFolderId());
		PerfTimer.debug("result:%s", res ? "true" : "false");
		PerfTimer.end(mt);
		return res;
	}

	@Override
	protected MailMultiRequest[] genericsParamsRequestArray() {
		return new MailMultiRequest[0];
	}

	@Override
	protected ArrayList<MailMultiRequest> initilizeCreateRequests(
			PagedMailListRequest request, final BaseMailListAdapter adapter) {
		throw new RuntimeException();
	}

	@Override
	protected ArrayList<MailMultiRequest> initilizeCreateRequests(
			MailListResponse result, final BaseMailListAdapter adapter) {
		long mt = PerfTimer.start();
		orgResponse = result;
		final ArrayList<MailMultiRequest> reqs = new ArrayList<MailMultiRequest>();

		ListPagingHelper helper = ListPagingHelper.getInstance();
		int provNo = result.getProviderNo();
		int prevCount = result.getPrev() + 1;
		int pagingCount = result.getPagingCount();
		int mailCount = result.getMailItemList().size();
		int setCount = helper.getPaging(provNo, "mailListAsyncGetSize");
		int totalCount = result.getTotalCount();
		// True when the page's nominal end passes the total, e.g. page start 100, pagingCount 50,
		// total 130: 150 > 130, so only rows up to the total are requested.
		final boolean last = ((prevCount - 1) * pagingCount + pagingCount) > totalCount ? true
				: false;

		final String sessionId = result.getSessionId();
		final FolderType folderType = result.getMenuId();
		final String folderId = result.getFolderId();

		MailType mailType = MailType.UNKNOWN;

		protocol = ServiceRegistry.getSupportedMailMultiProtocolWithAction(result.getUrl());
		final List<MailItem> mailItemList = result.getMailItemList();

		if (protocol == null) {
			PerfTimer.debug("Service protocol is null");
		} else {
			PerfTimer.debug("Service protocol is not null");
			// If a provider has both settings, step-by is checked first and wins.
			boolean isAsyncBody = helper.isAsyncBodyWithProviderNo(provNo);
			boolean isStepby = helper.isStepbyWithProviderNo(provNo,
					"mailListGettingType");
			if (isStepby) {
				PerfTimer.debug("step by mail list");
				String nowLoading = activity.getString(StringRes2.NowLoading);
				int FullSize;
				int numberOfSets;
				int filledSize;
				if (last) {
					// Rows still missing, e.g. total 130, page start 100, 10 received: 20. With
					// setCount 15 that is 2 sets; filledSize counts setCount per earlier set, so
					// Remainder is 5.
					FullSize = (totalCount - ((prevCount - 1) * pagingCount + mailCount));
					numberOfSets = (int) Math.ceil(FullSize / (double) setCount);
					filledSize = (numberOfSets - 1) * setCount;
				} else {
					// For a page that is not the last, the list is filled up to a full page, e.g.
					// pagingCount 50 with 10 received gives 40 rows: 3 sets of 15, with a
					// Remainder of 10.
					FullSize = pagingCount - mailCount;
					numberOfSets = (int) Math.ceil(FullSize / (double) setCount);
					filledSize = (numberOfSets - 1) * setCount;
				}
				// When FullSize is 0, numberOfSets is 0, so neither placeholders nor requests are
				// made.
				int Remainder = FullSize - filledSize;
				// placeholder rows, replaced as each chunk arrives
				for (int i = 0; i < FullSize; i++) {
					DummyMailItem item = new DummyMailItem();
					item.setMailStatus(512);
					item.setSubject(nowLoading);
					// Placeholders go after the received rows, so a row's index equals the request
					// offset minus the page start; EventDispatcher relies on this mapping.
					result.addMailItem(item);
				}
				for (int i = 1; numberOfSets >= i; i++) {
					MailMultiRequest req = new MailMultiRequest(sessionId,
							provNo, folderId, folderType, mailType, null);
					// Offsets start after the received rows and step by setCount, e.g. start 100,
					// mailCount 10, setCount 15: 110, 125; only the last set asks for Remainder rows.
					int offset = (prevCount - 1) * pagingCount + mailCount + (i - 1) * setCount;
					PerfTimer.debug("offset:%d pagingCount:%d mailCount:%d",
							offset, pagingCount, mailCount);
					req.setOffset(offset);
					if (numberOfSets == i) {
						req.setCount(Remainder);
					} else {
						req.setCount(setCount);
					}
					if (TimeZoneUtils.checkMailTimeZone()) {
						req.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
					}
					reqs.add(req);
				}
			} else if (isAsyncBody) {
				PerfTimer.debug("asyncBody by mail list");
				// A non-empty list whose first item is not marked async-body needs no body fetch;
				// the empty list is returned before any new listener is made.
				if (mailItemList.size() > 0
						&& !mailItemList.get(0).isAsyncBody()) {
					return reqs;
				}
				// Ceiling division, e.g. 10 mails with setCount 4 gives 3 groups holding the IDs
				// of rows 0–3, 4–7 and 8–9; the inner loop stops at the group end or the list end.
				int numberOfSets = mailCount / setCount
						+ (mailCount % setCount > 0 ? 1 : 0);

				for (int i = 0; i < numberOfSets; i++) {
					final List<String> messageIds = new ArrayList<String>();
					for (int j = i * setCount; (i + 1) * setCount > j
							&& mailItemList.size() > j; j++) {
						MailItem item = mailItemList.get(j);
						messageIds.add(item.getMessageId());
						PerfTimer.debug("Mail ID:[%s]", item.getMessageId());
					}
					MailMultiRequest req = new MailMultiRequest(sessionId,
							provNo, folderId, folderType, mailType, null);
					req.setOffset((prevCount - 1) * pagingCount + i * mailCount);
					req.setCount(mailCount);
					req.setMessageIds(messageIds);
					if (TimeZoneUtils.checkMailTimeZone()) {
						req.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
					}
					reqs.add(req);
				}
			} else {
				// With neither mode, the list of requests stays empty.
				PerfTimer.debug("unknown type");
			}

		}
		// A fresh listener bound to this response, used by tasks created from now on.
		eventListner = new MailTaskEventListener(this);
		eventListner.setOrgResponse(orgResponse);
		PerfTimer.end(mt);
		return reqs;
	}

}
