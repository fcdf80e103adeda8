/*
 * Runnable that passes a failed request and its status to activity.executeNetAccessError. Both
 * values are captured at construction and used only when run() executes.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.ApiRequest;

class BaseActivityNetAccessErrorRunnable implements Runnable {
    final BaseActivity activity;
    final int status;
    final ApiRequest request;

    BaseActivityNetAccessErrorRunnable(final BaseActivity activity, final int status, final ApiRequest request) {
        this.activity = activity;
        this.status = status;
        this.request = request;
    }

    @Override
    public void run() {
        // 通信エラー
        activity.executeNetAccessError(status, request);
    }
}
