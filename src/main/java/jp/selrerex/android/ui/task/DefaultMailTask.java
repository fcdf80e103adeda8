/*
 * Turns a finished API call into the event the queued task reports.
 */
package jp.selrerex.android.ui.task;

import jp.selrerex.android.ui.maillist.event.ActionEvent;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;

public final class DefaultMailTask<Param extends ApiRequest, Progress, Result extends ApiResponse> extends QueuedExecutorTask<Param, Progress, Result> {

    public DefaultMailTask() {
        super();
    }

    public DefaultMailTask(final AsyncJob<Param, Progress, Result> job) {
        super(job);
    }

    @Override
    protected ActionEvent checkResult(Param param, Result result) {

        // Error is the default, so a null response and any code other than 200 both end up as
        // Error.
        ActionEvent e = ActionEvent.Error;
        if ((result != null) && (result.getCode() == 200)) {
            e = ActionEvent.Sucessfull;
        }
        return e;
    }
}
