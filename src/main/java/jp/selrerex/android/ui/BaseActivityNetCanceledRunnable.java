/*
 * Runnable that reports a canceled request. It calls activity.executeNetCanceled with the status
 * and request captured when the runnable was created.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.ApiRequest;

class BaseActivityNetCanceledRunnable implements Runnable {
    final BaseActivity activity;
    final int status;
    final ApiRequest request;

    BaseActivityNetCanceledRunnable(final BaseActivity activity, final int status, final ApiRequest request) {
        this.activity = activity;
        this.status = status;
        this.request = request;
    }

    @Override
    public void run() {
        activity.executeNetCanceled(status, request);
    }
}
