package jp.selrerex.android.ui;

import jp.selrerex.common.data.ApiResponse;

class LoginActivity$8 implements Runnable {
    final /* synthetic */ jp.selrerex.android.ui.LoginActivity this$0;

    final /* synthetic */ ApiResponse val$response;

    LoginActivity$8(jp.selrerex.android.ui.LoginActivity activity, ApiResponse response) {
        this.this$0 = activity;
        this.val$response = response;
    }

    @Override
    public void run() {
        this.this$0.doPostNetGetUser(1, this.val$response);
    }
}
