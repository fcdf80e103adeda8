/*
 * Performs the mail search for a MailSearchTask. getDAInstance looks up the data-access object
 * registered for the queue's current protocol, and execute casts it to MailApi and calls
 * searchMail with the paged request. Network failures are logged and rethrown unchanged, so the
 * task can turn them into Error events.
 */
package jp.selrerex.android.ui.task;

import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

class MailSearchExecutor implements ActionExecutor<PagedMailListRequest, Void, MailListResponse>{
    final MailSearchTaskQueue queue;

    MailSearchExecutor(MailSearchTaskQueue queue) {
        this.queue = queue;
    }

    @Override
    public MailListResponse execute(Object daInstance,
            PagedMailListRequest request) throws HttpException,
            ConnectionException2, ServerException {
        // DEBUG
        long counter = PerfTimer.start();
        try {
            MailApi api = (MailApi) daInstance;
            return api.searchMail(request);
        } catch (NetAccessException e) {
            PerfTimer.err(e);
            throw e;
        } finally {
            // DEBUG
            PerfTimer.end(counter);
        }
    }

    @Override
    public Object getDAInstance() {
        // queue.protocol is filled in by initilizeCreateRequests, so this lookup depends on
        // requests having been built first.
        MailApi da = (MailApi) queue.controller
                .getInstance(queue.protocol);
        return da;
    }
}
