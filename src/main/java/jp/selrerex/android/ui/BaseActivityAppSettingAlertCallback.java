/*
 * Alert callback whose perform() opens the application's settings screen, passing the held
 * activity to PermissionUtils.gotoAppSetting.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.permission.PermissionUtils;

class BaseActivityAppSettingAlertCallback implements AlertCallback {
    final BaseActivity activity;

    BaseActivityAppSettingAlertCallback(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void perform() {
        PermissionUtils.gotoAppSetting(activity);
    }
}
