/*
 * RequestExecutor created by BaseActivityNetAccessRunnable. It performs the request, checks the
 * response code, and only on success posts the result handling to the activity's handler.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.data.session.ResponseHolder;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.exception.NetAccessException;

class BaseActivityNetAccessExecutor implements RequestExecutor {
    final BaseActivityNetAccessRunnable parent;

    BaseActivityNetAccessExecutor(final BaseActivityNetAccessRunnable runManager) {
        this.parent = runManager;
    }

    @Override
    public void exec(final int status, final ApiRequest request) throws NetAccessException {
        final ApiResponse res = parent.activity.doNetAccess(status, request);

        // The request's response context is copied onto the response. This step is skipped when
        // either the request or the response is null.
        if (request != null && res != null) {
            res.setContext(request.getResponseContext());
        }
        try {
            parent.activity.checkResponseCode(res);
        } catch (NetAccessException nae) {
            // Before the exception is rethrown, an exception that can hold a response gets this
            // response attached, so later error handling can read it.
            if (nae instanceof ResponseHolder) {
                ((ResponseHolder) nae).setResponse(res);
            }
            throw nae;
        }
        // This line is reached only when checkResponseCode did not throw.
        parent.activity.mHandler.post(new BaseActivityPostNetAccessRunnable(this, status, res));
    }
}
