/*
 * When performed, opens the app's settings screen through PermissionUtils.gotoAppSetting, with the
 * login activity as context.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.permission.PermissionUtils;

class LoginActivityGotoAppSettingCallback implements AlertCallback {
    final jp.selrerex.android.ui.LoginActivity activity;

    LoginActivityGotoAppSettingCallback(jp.selrerex.android.ui.LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void perform() {
        PermissionUtils.gotoAppSetting(this.activity);
    }
}
