/*
 * When performed, resumes login after a version notice. It shows the network dialog with the
 * login-user message, then feeds the saved response directly into postNetAccess with status 3,
 * without making a new request.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.common.data.ApiResponse;

class LoginActivityConfirmVersionCallback implements AlertCallback {
    final jp.selrerex.android.ui.LoginActivity activity;

    final ApiResponse response;

    LoginActivityConfirmVersionCallback(jp.selrerex.android.ui.LoginActivity activity, ApiResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void perform() {
        String message = this.activity.getString(StringRes2.NetDialog_LoginUserMessage);
        this.activity.showNetDialog(message);
        this.activity.postNetAccess(3, this.response);
    }
}
