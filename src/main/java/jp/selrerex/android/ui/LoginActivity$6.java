package jp.selrerex.android.ui;

import jp.selrerex.android.ui.fragment.ResponseChoice;
import jp.selrerex.common.util.callbacks.ResultCallback;

class LoginActivity$6 implements ResultCallback<ResponseChoice> {
    final /* synthetic */ jp.selrerex.android.ui.LoginActivity this$0;

    LoginActivity$6(jp.selrerex.android.ui.LoginActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void callback(ResponseChoice choice) {
        if (choice == null)
            return;
        this.this$0.touchidReDisplay();
    }
}
