package jp.selrerex.android.ui;

import jp.selrerex.android.ui.permission.PermissionUtils;

class BaseActivity$22 implements AlertCallback {
    final BaseActivity this$0;

    BaseActivity$22(final BaseActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Opens the app settings through PermissionUtils when this alert callback fires.
     */
    @Override
    public void perform() {
        PermissionUtils.gotoAppSetting(this$0);
    }
}
