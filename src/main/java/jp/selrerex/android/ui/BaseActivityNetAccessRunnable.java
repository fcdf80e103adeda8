/*
 * Runnable that starts one network request. It passes status and request to activity.runTask,
 * along with a BaseActivityNetAccessExecutor that reaches the activity through this runnable.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.ApiRequest;

class BaseActivityNetAccessRunnable implements Runnable {
    final BaseActivity activity;
    final int status;
    final ApiRequest request;

    BaseActivityNetAccessRunnable(final BaseActivity activity, final int status, final ApiRequest request) {
        this.activity = activity;
        this.status = status;
        this.request = request;
    }

    @Override
    public void run() {
        activity.runTask(status, request, new BaseActivityNetAccessExecutor(this));
    }
}
