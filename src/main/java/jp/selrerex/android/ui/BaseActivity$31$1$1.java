package jp.selrerex.android.ui;

import jp.selrerex.common.data.ApiResponse;

class BaseActivity$31$1$1 implements Runnable {
    final BaseActivity$31$1 outer;
    final int status;
    final ApiResponse response;

    BaseActivity$31$1$1(final BaseActivity$31$1 outer, final int status, final ApiResponse response) {
        this.outer = outer;
        this.status = status;
        this.response = response;
    }

    /**
     * Posted to mHandler, so postNetAccess receives the checked response on that handler's thread.
     */
    @Override
    public void run() {
        outer.parent.activity.postNetAccess(status, response);
    }
}
