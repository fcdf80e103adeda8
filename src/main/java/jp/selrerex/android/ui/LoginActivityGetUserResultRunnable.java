/*
 * Runs doPostNetGetUser with status 1 on the captured ApiResponse, so the get-user result is
 * handled on whichever thread this Runnable is posted to.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.ApiResponse;

class LoginActivityGetUserResultRunnable implements Runnable {
    final jp.selrerex.android.ui.LoginActivity activity;

    final ApiResponse response;

    LoginActivityGetUserResultRunnable(jp.selrerex.android.ui.LoginActivity activity, ApiResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        this.activity.doPostNetGetUser(1, this.response);
    }
}
