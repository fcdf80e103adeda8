/*
 * Captures a status code and an ApiResponse so that postNetAccess can run later, on the activity
 * reached through outer.parent, from wherever this Runnable is posted.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.ApiResponse;

class BaseActivityPostNetAccessRunnable implements Runnable {
    final BaseActivityNetAccessExecutor outer;
    final int status;
    final ApiResponse response;

    BaseActivityPostNetAccessRunnable(final BaseActivityNetAccessExecutor outer, final int status, final ApiResponse response) {
        this.outer = outer;
        this.status = status;
        this.response = response;
    }

    @Override
    public void run() {
        outer.parent.activity.postNetAccess(status, response);
    }
}
