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

class LoginActivity$1 implements View.OnClickListener {
    final /* synthetic */ jp.selrerex.android.ui.LoginActivity this$0;

    LoginActivity$1(jp.selrerex.android.ui.LoginActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        this.this$0.mAnyConnectLoginFlag = this.this$0.mApplication.getAnyConnectClientLoginFlag();
        if (this.this$0.mAnyConnectLoginFlag == 1) {
            String profileName, savedProfile = this.this$0.mApplication.getAnyConnectClientConnectionProfile();
            if (StringUtils.isEmpty(savedProfile)) {
                profileName = this.this$0.mApplication.VPN_PROFILE_NAME;
            } else {
                profileName = this.this$0.mApplication.getAnyConnectClientConnectionProfile();
            }
            String userId = this.this$0.getUserId_2();
            String password = this.this$0.getPassword();
            String authKey = this.this$0.getAuthKey();
            LoginUrlParams anyConnect_UrlParams = new LoginUrlParams();
            anyConnect_UrlParams.setPrefillUserName(userId);
            anyConnect_UrlParams.setPrefillPassword(password);
            anyConnect_UrlParams.setOnSuccess("selrerex://vpn-notify?state=success&userid=" + Uri.encode(userId) + "&password=" + Uri.encode(password) + "&authkey=" + Uri.encode(authKey));
            anyConnect_UrlParams.setOnError("selrerex://vpn-notify?state=error");
            try {
                AnyConnectHelper.connectName(this.this$0, profileName, anyConnect_UrlParams);
            } catch (NetAccessException netAccessException) {
                this.this$0.showAlert("エラー", this.this$0.getString(StringRes2.Alert_AnyConnectAppError));
                return;
            }
            String userIdKey = this.this$0.getResources().getString(StringRes2.AppSharedPref_AnyConnect_TempUserId);
            String passwordKey = this.this$0.getResources().getString(StringRes2.AppSharedPref_AnyConnect_TempPassword);
            String authKeyKey = this.this$0.getResources().getString(StringRes2.AppSharedPref_AnyConnect_TempAuthKey);
            SharedPreferences.Editor editor = this.this$0.mAppPrefs.edit();
            editor.putString(userIdKey, this.this$0.getUserId_2());
            editor.putString(passwordKey, this.this$0.getPassword());
            editor.putString(authKeyKey, this.this$0.getAuthKey());
            editor.commit();
            return;
        }
        if (!PermissionUtils.hasPermissions(this.this$0, LoginActivity.REQUIRED_PERMISSIONS)) {
            this.this$0.setSkipSettingPrefData(true);
            ActivityCompat.requestPermissions(this.this$0, LoginActivity.REQUIRED_PERMISSIONS.toArray(new String[0]), 2352);
            return;
        }
        this.this$0.onClickLoginButton();
    }
}
