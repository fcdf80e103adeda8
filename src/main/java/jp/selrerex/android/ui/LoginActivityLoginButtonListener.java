/*
 * Takes one of two paths when the login button is clicked. If the application's AnyConnect login
 * flag is 1, it starts an AnyConnect connection with the credentials prefilled and success and
 * error callback URLs, saves the credentials to preferences and returns. Otherwise it requests any
 * missing permissions, or calls onClickLoginButton once all are granted.
 */
package jp.selrerex.android.ui;

import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.permission.PermissionUtils;
import jp.selrerex.android.ui.util.AnyConnectHelper;
import jp.selrerex.android.ui.util.LoginUrlParams;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.util.StringUtils;

class LoginActivityLoginButtonListener implements View.OnClickListener {
    final jp.selrerex.android.ui.LoginActivity activity;

    LoginActivityLoginButtonListener(jp.selrerex.android.ui.LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag is read from the application again on each click and stored on the activity.
        this.activity.mAnyConnectLoginFlag = this.activity.mApplication.getAnyConnectClientLoginFlag();
        if (this.activity.mAnyConnectLoginFlag == 1) {
            String profileName, savedProfile = this.activity.mApplication.getAnyConnectClientConnectionProfile();
            // An empty saved profile falls back to VPN_PROFILE_NAME. Otherwise the saved profile
            // is read a second time.
            if (StringUtils.isEmpty(savedProfile)) {
                profileName = this.activity.mApplication.VPN_PROFILE_NAME;
            } else {
                profileName = this.activity.mApplication.getAnyConnectClientConnectionProfile();
            }
            String userId = this.activity.getUserId_2();
            String password = this.activity.getPassword();
            String authKey = this.activity.getAuthKey();
            LoginUrlParams anyConnect_UrlParams = new LoginUrlParams();
            anyConnect_UrlParams.setPrefillUserName(userId);
            anyConnect_UrlParams.setPrefillPassword(password);
            // Uri.encode percent-escapes each value so that characters such as & or = cannot split
            // the query. For example, a password "a&b" becomes "a%26b".
            anyConnect_UrlParams.setOnSuccess("selrerex://vpn-notify?state=success&userid=" + Uri.encode(userId) + "&password=" + Uri.encode(password) + "&authkey=" + Uri.encode(authKey));
            anyConnect_UrlParams.setOnError("selrerex://vpn-notify?state=error");
            try {
                AnyConnectHelper.connectName(this.activity, profileName, anyConnect_UrlParams);
            } catch (NetAccessException netAccessException) {
                this.activity.showAlert("エラー", this.activity.getString(StringRes2.Alert_AnyConnectAppError));
                return;
            }
            // The credentials are saved only after connectName returns normally. The values are
            // read again from the activity's getters, and commit() writes them synchronously.
            String userIdKey = this.activity.getResources().getString(StringRes2.AppSharedPref_AnyConnect_TempUserId);
            String passwordKey = this.activity.getResources().getString(StringRes2.AppSharedPref_AnyConnect_TempPassword);
            String authKeyKey = this.activity.getResources().getString(StringRes2.AppSharedPref_AnyConnect_TempAuthKey);
            SharedPreferences.Editor editor = this.activity.mAppPrefs.edit();
            editor.putString(userIdKey, this.activity.getUserId_2());
            editor.putString(passwordKey, this.activity.getPassword());
            editor.putString(authKeyKey, this.activity.getAuthKey());
            editor.commit();
            return;
        }
        if (!PermissionUtils.hasPermissions(this.activity, LoginActivity.REQUIRED_PERMISSIONS)) {
            // The flag is set before the request, and 2352 is the request code that the activity's
            // permission result callback receives.
            this.activity.setSkipSettingPrefData(true);
            ActivityCompat.requestPermissions(this.activity, LoginActivity.REQUIRED_PERMISSIONS.toArray(new String[0]), 2352);
            return;
        }
        // Reached only when the AnyConnect flag is not 1 and every required permission is already
        // granted.
        this.activity.onClickLoginButton();
    }
}
