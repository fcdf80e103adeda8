/*
 * Watches a text field and, when its entire text equals the admin-mode key string, opens the admin
 * screen. If the phone-state permission is missing, it instead shows an alert whose callback sends
 * the user to the app's settings page. The permission check and the Intent use mActivity, while
 * the alert, the string lookups and startActivity go through activity.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.admin.AdminActivity;
import jp.selrerex.android.ui.permission.PermissionUtils;

public class AdminKeyWatcher implements TextWatcher {

    private BaseActivity mActivity;
	final BaseActivity activity;

	public AdminKeyWatcher(BaseActivity activity, BaseActivity mActivity) {
		this.activity = activity;
    	this.mActivity = mActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 管理者モードのキーが入力されたら管理画面を開く。
		if (s.toString().equals(activity.getString(StringRes2.AdminModeKey))) {
            if (!PermissionUtils.hasPermission(mActivity, Manifest.permission.READ_PHONE_STATE)) {
                activity.showAlert(
                        activity.getResources().getString(StringRes2.notice_permission_is_required_title),
                        PermissionUtils.getPermissionRequiredNotice(activity, Manifest.permission.READ_PHONE_STATE),
                        new AlertCallback() {
							@Override
							public void perform() {
								PermissionUtils.gotoAppSetting(activity);
							}
                        });
                // Returning here keeps the admin screen closed; it opens only if the key is typed
                // again after the permission has been granted.
                return;
            }
            Intent intent = new Intent(mActivity, AdminActivity.class);
			activity.startActivity(intent);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
