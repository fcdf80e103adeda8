/*
 * Login screen opened with a user ID and an auth key in the launching intent; the user enters a
 * password here and logs in through LoginActivity's doLogin. internal_onCreate builds the header
 * buttons, reads both extras and fills the password field from the stored preference. The
 * overridden getters pass these values, plus the global auth method, to LoginActivity. The login
 * button first checks the permissions returned by permissions(). If any are missing it requests
 * them, and the login continues from onRequestPermissionsResult once they are granted.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;
import java.util.Set;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.permission.PermissionUtils;

/**
 * パスワードを入力してログインする画面クラス。
 * ユーザID、認証キー、パスワードを設定し、ログインする。
 */
public class FirstPasswordInputActivity extends LoginActivity {

    private static final String TAG = "FirstPasswordInputActivity";
    /**
     * Ties the permission request started by the login button to its result; the request covers
     * the whole set from permissions().
     */
    private static final int REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 2354;

    /**
     * Intent extra keys that internal_onCreate reads into mUserId and mAuthKey.
     */
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_AUTH_KEY = "authKey";

    /**
     * Protected so FirstPasswordSkipActivity can fill them from OAuth info instead of from the
     * intent.
     */
    protected String mUserId;
    protected String mAuthKey;
    protected EditText mPasswordEdit;

    /** 保持している認証方式をクリアする */
    private void clearAuthMethod() {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.remove(getString(StringRes2.AppSharedPref_AuthMethod));
        // commit writes synchronously, so the auth method key is gone before the alert in
        // showAuthMethodChangedAlert appears.
        editor.commit();
    }

    @Override
    protected boolean skipLoginActivityOnCreate() {
        return true;
    }

    @Override
    protected boolean skipLoginActivityOnResume() {
        return true;
    }

    @Override
    protected void onNetAlertDataTimeout() {}

    @Override
    protected int getContentViewId() {
        return LayoutIds.passwordinput;
    }

    @Override
    protected void internal_onCreate(){

        setContentView(getContentViewId());

        //ヘッダー
        Button btnBack = (Button) findViewById(IdRes.Navigation_BackBtn);
        btnBack.setText(getString(StringRes2.FirstPasswordInput_BackBtnLabel));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dismissInputMethodKey(v);
                // Back only closes this screen; no result is set, so the caller gets the default
                // canceled result.
                finish();
            }
        });
        Button loginBtn = (Button)findViewById(IdRes.Navigation_DoneBtn);
        loginBtn.setText(getString(StringRes2.FirstPasswordInput_LoginBtnLabel));

        mPasswordEdit = (EditText)findViewById(IdRes.PasswordInput_Password);

        mUserId = getIntent().getStringExtra(KEY_USER_ID);
        mAuthKey = getIntent().getStringExtra(KEY_AUTH_KEY);

        // Fills the field from the stored password preference, or an empty string when none is
        // stored.
        String pword = mAppPrefs.getString(getString(StringRes2.AppSharedPref_StorePassword), "");
        mPasswordEdit.setText(pword);

        // ログインボタンクリック
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dismissInputMethodKey(v);

                // Every login press passes this gate; when permissions are missing the flag is
                // set, the system request is shown, and the login waits for
                // onRequestPermissionsResult.
                if (!PermissionUtils.hasPermissions(FirstPasswordInputActivity.this, permissions())) {
                    setSkipSettingPrefData(true);
                    ActivityCompat.requestPermissions(
                            FirstPasswordInputActivity.this,
                            permissions().toArray(new String[0]),
                            REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE);
                    return;
                }

                onLoginBtnClicked();
            }
        });
    }

    protected void onLoginBtnClicked() {
        // Resets mCancel before each attempt, so an earlier cancel does not carry over; the
        // permission path reaches this method too.
        mCancel = false;
        doLogin(1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes the activity and still passes the event to super.
        if (KeyEvent.KEYCODE_BACK == keyCode) finish();
        return super.onKeyDown(keyCode, event);
    }

    // ///////////////////////////
    // LoginActivity の Override メソッド

    @Override
    protected String getAuthKey() {
        return mAuthKey;
    }

    @Override
    protected String getUserId_2() {
        return mUserId;
    }

    @Override
    protected String getPassword() {
        // Read when LoginActivity asks for it, so any edit made after the prefill is used.
        return mPasswordEdit.getText().toString();
    }

    @Override
    protected String getAuthMethod() {
        // Cast to String; whatever is stored under "AuthMethod" must be a String or null.
        return (String)getGlobalObject("AuthMethod");
    }

    // ///////////////////////////
    // LoginActivity の メソッド

    @Override
    protected void showAuthMethodChangedAlert(String title, String message) {
        // 認証方式を変更したことを通知
        clearAuthMethod();  // 認証方式をクリアする
        // When the alert closes, sets result code 10, starts the login screen and finishes this
        // one.
        showAlert(title, message, new AlertCallback() {
            // アラートを閉じたらログイン画面に戻る
            public void perform() {
                setResult(10, null);
                startLoginActivity();
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Other request codes are left to super only.
        if (requestCode == REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE) {
            Set<String> grantedPermissions = PermissionUtils.grantedPermissionsFromResult(permissions, grantResults);
            // Login continues automatically only when PermissionUtils judges the granted set
            // enough for permissions().
            boolean isPermissionsGranted = PermissionUtils.hasValidFeatureWithGrantedPermissions(
                grantedPermissions, permissions());
            if (isPermissionsGranted) {
                onLoginBtnClicked();

            } else {
                String title = getResources().getString(StringRes2.notice_permission_is_required_title);
                String message = PermissionUtils.getPermissionRequiredNotice(
                        FirstPasswordInputActivity.this, Manifest.permission.READ_PHONE_STATE);
                // On denial the alert's callback opens the app's system settings;
                // deniedPermissionsByNeverAskedAgain runs right after the alert is shown, not
                // after it closes.
                showAlert(title, message, new AlertCallback() {
                    public void perform() {
                        PermissionUtils.gotoAppSetting(FirstPasswordInputActivity.this);
                    }
                });
                PermissionUtils.deniedPermissionsByNeverAskedAgain(this, permissions, grantResults);
                Log.d(TAG, "permission denied");
            }

        }
    }

}
