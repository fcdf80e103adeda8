package jp.selrerex.android.ui;

import jp.selrerex.android.ui.permission.PermissionUtils;

class LoginActivity$11 implements AlertCallback {
    final /* synthetic */ jp.selrerex.android.ui.LoginActivity this$0;

    LoginActivity$11(jp.selrerex.android.ui.LoginActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void perform() {
        PermissionUtils.gotoAppSetting(this.this$0);
    }
}
