package jp.selrerex.android.ui;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.common.data.ApiResponse;

class LoginActivity$14 implements AlertCallback {
    final /* synthetic */ jp.selrerex.android.ui.LoginActivity this$0;

    final /* synthetic */ ApiResponse val$response;

    LoginActivity$14(jp.selrerex.android.ui.LoginActivity activity, ApiResponse response) {
        this.this$0 = activity;
        this.val$response = response;
    }

    @Override
    public void perform() {
        String message = this.this$0.getString(StringRes2.NetDialog_LoginUserMessage);
        this.this$0.showNetDialog(message);
        this.this$0.postNetAccess(3, this.val$response);
    }
}
