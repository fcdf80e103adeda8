/*
 * Runs a chain of API requests one after another on a background thread and reports each step to
 * the task's event listener. Every request goes through the executor, its response code is
 * checked, and a result event is fired. A successful response may yield a follow-up request from
 * the next-action mapper, which joins the same loop. The data-access object in use is kept in
 * mCancelable, so cancelExictingTask can abort the running call from another thread.
 */
package jp.selrerex.android.ui.task;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.selrerex.android.data.session.ResponseException;
import jp.selrerex.android.data.session.ResponseException2;
import jp.selrerex.android.data.session.SessionException;
import jp.selrerex.android.ui.maillist.event.ActionEvent;
import jp.selrerex.android.ui.maillist.event.NextActionMapper;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

public final class MailSearchTask <Param extends ApiRequest, Progress, Result extends ApiResponse> extends QueuedExecutorTask<Param, Progress, Result> {

    /**
     * Volatile because it is written on the worker thread and read on whichever thread calls
     * cancelExictingTask.
     */
    protected volatile Cancelable mCancelable;

    protected ActionExecutor<Param, Progress, Result> mExecutor;

    public void cancelExictingTask() {

        final Cancelable cancelable = mCancelable;
        if (cancelable != null) {
            // cancel() runs on a new thread so the caller does not wait for it. The local copy
            // keeps the target fixed even if mCancelable changes meanwhile.
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    cancelable.cancel();
                }
            });
            thread.start();
        }
    }

    /**
     * 200以外のレスポンスコードであれば例外をスローする
     *
     * @param response
     * @throws ResponseException2
     */
    protected void checkResponseCode(ApiResponse response) throws ResponseException2 {

        if (response == null) {
            throw new ResponseException2(-1, "Error");
        }

        int code = response.getCode();
        // Example: code 202 or 203 raises SessionException, 219 raises ResponseException, and any
        // other non-200 code, such as 500, raises ResponseException2 with the response text.
        switch (code) {
            case 200:
                return;
            case 202:
            case 203:
                throw new SessionException(code, response.getText());
            case 219:
                throw new ResponseException(code, response.getText());
            default:
                throw new ResponseException2(code, response.getText());
        }
    }

    @Override
    protected ActionEvent checkResult(Param param, Result result) {

        ActionEvent e = ActionEvent.Error;
        if ((result != null) && (result.getCode() == 200)) {
            e = ActionEvent.Sucessfull;
        }
        return e;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Map<Param, Result> doInBackground(Param... params) {
        // DEBUG ON
        long counter = PerfTimer.start();
        Map<Param, Result> map = new HashMap<Param, Result>();

        this.params = params;
        Result result = null;

        ActionEvent e = ActionEvent.Unknown;
        Param param = null;
        if (mExecutor == null) {
            throw new RuntimeException("executor is not instance");
        }
        try {
            if (params != null) {
                // A ConcurrentLinkedQueue is used because follow-up requests are added during the
                // loop. Its weakly consistent iterator sees elements appended after it was
                // created, so the loop continues into them.
                Queue<ApiRequest> queue2 = new ConcurrentLinkedQueue<ApiRequest>(Arrays.asList(params));

                // Begin and Finish carry no request; on the UI side they only toggle the queue's
                // queuing flag.
                callupEventListner(
                        ActionEvent.Begin,
                        null,
                        null);

                Iterator<ApiRequest> it = queue2.iterator();
                while (it.hasNext()) {
                    param = (Param) it.next();
                    NetAccessException error = null;

                    if (isCancelled() == true) {
                        callupEventListner(ActionEvent.Cancel, param, result);
                    }
                    // a request that fails to execute leaves no result behind
                    result = null;
                    try {
                        // If checkResponseCode throws, result still holds the rejected response. A
                        // ConnectionException ends the whole chain after a Cancel event, while any
                        // other NetAccessException is kept and reported as this step's Error.
                        result = inProcessBackgroundWithSelrerexException(param);
                        checkResponseCode(result);
                    } catch (ConnectionException e1) {
                        callupEventListner(ActionEvent.Cancel, param, result);
                        break;
                    } catch (NetAccessException e2) {
                        error = e2;
                        PerfTimer.err(error);
                    }

                    // Example: a thrown exception gives Error with the exception attached, and a
                    // code-200 response gives Sucessfull; a cancel that arrives meanwhile
                    // overrides either one to Cancel.
                    e = (error != null) ? ActionEvent.Error : checkResult(param, result);

                    if (isCancelled() == true) {
                        e = ActionEvent.Cancel;
                    }
                    callupEventListner(
                            e,
                            param,
                            result,
                            error);

                    // Only a successful step can extend the chain, and a null from the mapper adds
                    // nothing.
                    if ((nextActionListner != null) && (e == ActionEvent.Sucessfull)) {
                        NextActionMapper _nextActionListner = (NextActionMapper) nextActionListner;

                        ApiRequest nextParam = (ApiRequest) _nextActionListner.onNextAction(result);
                        if (nextParam != null) {
                            queue2.add(nextParam);
                        }
                    }
                    map.put(param, result);

                    if (isCancelled() == true) {
                        // Skips a second Cancel when this step's event was already switched to
                        // Cancel.
                        if (e != ActionEvent.Cancel) {
                            callupEventListner(ActionEvent.Cancel, param, result);
                        }
                        break;
                    }
                    PerfTimer.debug("Queue[%s]", queue2.size());
                }
            }
            // Finish carries the last result plus the whole request-to-result map as its extra
            // argument.
            callupEventListner(
                    ActionEvent.Finish,
                    null,
                    result,
                    map);
        } finally {
            // DEBUG OFF
            PerfTimer.end(counter);
        }
        return map;
    }

    /**
     * 実行器でリクエストを処理し、例外をスローする。中止可能なインスタンスは保持する
     */
    protected Result inProcessBackgroundWithSelrerexException(Param params)
            throws HttpException, ConnectionException2, ServerException {

        long counter = PerfTimer.start();
        PerfTimer.debug("ParamsRequest:%s", params.toString());
        Result result = null;
        if (params != null) {
            PerfTimer.debug("Start");
            callupEventListner(
                    ActionEvent.Start,
                    params,
                    null);

            PerfTimer.debug("Invoke");
            try {
                Object objOfNamedService = mExecutor.getDAInstance();
                // mCancelable is set before execute, so a cancel issued during the call reaches
                // the object doing the work.
                if (objOfNamedService instanceof Cancelable) {
                    mCancelable = (Cancelable) objOfNamedService;
                }
                result = mExecutor.execute(objOfNamedService, params);
            } catch (NetAccessException e) {
                PerfTimer.err(e);
                throw e;
            }
        }
        PerfTimer.end(counter);
        return result;
    }

    public final void setActionExecutor(
            final ActionExecutor<Param, Progress, Result> executor) {
        mExecutor = executor;
    }
}
