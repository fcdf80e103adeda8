/*
 * Login screen for VPN SSO authentication, built on LoginActivity. It supplies the auth key from
 * its field and fixed placeholder values for the user id and password. The auth method comes from
 * a global object on first login and from preferences otherwise. onCreate fills in the auth key
 * from the intent or the stored key, and starts a login at once when no timeout, session timeout
 * or security violation is pending. Pressing login first checks permissions(); a missing one
 * triggers a request whose result either continues the login or points the user to the app
 * settings.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;
import java.util.Set;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.permission.PermissionUtils;
import jp.selrerex.android.ui.util.AuthMethod;
import jp.selrerex.android.ui.util.LogoUtil;
import jp.selrerex.android.ui.util.SecurityCheckType;

/**
 * Login Activity for VPN SSO Authentication
 */
public class VPNSSOLoginActivity extends LoginActivity {
	/**
	 * These are intent extra keys; on first login onCreate takes the auth key from KEY_AUTH_KEY.
	 */
	public static final String KEY_AUTH_KEY = "authKey";
	public static final String KEY_USER_ID = "userId";
	public static final String KEY_FIRSTLOGIN = "firstLogin";

	private static final String TAG = "VPNSSOLoginActivity";
	private Boolean mIsFirstLogin = false;

	/**
	 * This request code ties onRequestPermissionsResult to the request made by the login button.
	 */
	private static final int REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 2355;

	/**
	 * Clears the cancel flag and the application's timeout, security-violation, error-app-list and
	 * session-timeout state before calling doLogin(1), so the new attempt does not start with them
	 * set.
	 */
	final void onOkButtonClicked() {
		mCancel         = false;

		mApplication.resetTimeoutOccured();
		mApplication.resetSecurityViolation();
		mApplication.setErrAppList(null);
		mApplication.setSessionTimeoutOccured(false);

		doLogin(1);
	}

	@Override
	protected String getAuthKey() {
		return mAuthKey.getText().toString().trim();
	}

	@Override
	protected String getUserId_2() {
		return "DUMMY_USER_ID";
	}

	@Override
	protected String getAuthMethod () {
		String method;
		// On first login the method comes from the "AuthMethod" global object; otherwise it comes
		// from the stored preference, which is an empty string if unset.
		if (mIsFirstLogin) {
			method = (String)getGlobalObject("AuthMethod");
		} else {
			method = mAppPrefs.getString(getString(R.string.AppSharedPref_AuthMethod), "");
		}
		return method;
	}

	@Override
	protected String getPassword() {
		return "DUMMY_PASSWORD";
	}

	@Override
	protected boolean skipLoginActivityOnCreate() {
		return true;
	}

	@Override
	protected boolean skipLoginActivityOnResume() {
		return false;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		skipSettingPrefData = true;
		setContentView(R.layout.vpnsso_login);

		Intent i = getIntent();
		mIsFirstLogin = i.getBooleanExtra(KEY_FIRSTLOGIN, false);

		final boolean isSessionTimeoutOccured = mApplication.isSessionTimeoutOccured();
		final boolean isTimeoutOccured = mApplication.isTimeoutOccured();
		final boolean isSecurityViolated = mApplication.getSecurityViolation() != SecurityCheckType.SAFETY;

		/*
		 * Load app logo
		 */
		final ImageView appLogoView = (ImageView) findViewById(R.id.VPNSSOLogin_AppLogo);
		appLogoView.setImageDrawable(LogoUtil.getApplicationLogo(this, mApplication));
		String authKey;

		// ログイン画面に最初に遷移してきた場合（インテントで）
	    if (mIsFirstLogin) {
	    	authKey = i.getStringExtra(KEY_AUTH_KEY);
		} else {
			authKey = mAppPrefs.getString(getString(R.string.AppSharedPref_StoreAuthKey), "");
		}

	    mAuthKey = (EditText) findViewById(R.id.VPNSSOLogin_AuthKey);
	    mAuthKey.setText(authKey);
		final Button loginButton = (Button) findViewById(R.id.VPNSSOLogin_LoginBtn);
		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				dismissInputMethodKey(v);
				// If any permission is missing, the login waits for the permission dialog, and
				// onRequestPermissionsResult resumes it under code 2355.
				if (!PermissionUtils.hasPermissions(VPNSSOLoginActivity.this, permissions())) {
					setSkipSettingPrefData(true);
					ActivityCompat.requestPermissions(VPNSSOLoginActivity.this, permissions().toArray(new String[0]), REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE);
				} else {
					onOkButtonClicked();
				}
			}
		});

		final Button editUriButton = (Button) findViewById(R.id.VPNSSOLogin_EditUriBtn);
		editUriButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				final Intent intent = new Intent(VPNSSOLoginActivity.this, UriSettingActivity.class);
				startActivity(intent);

			}
		});
		editUriButton.setVisibility(mApplication.getUrlSettingVisibility());

		mAlertImage = (ImageView) findViewById(R.id.VPNSSOLogin_AlertImage);
		mAlertImage.setVisibility(View.GONE);
		mAlertMessage = (TextView) findViewById(R.id.VPNSSOLogin_AlertMessage);
		mAlertMessage.setVisibility(View.GONE);

		// Auto-login runs only when none of the three error states is set, so a timeout or
		// violation leaves the user on this screen. The task is queued on mHandler and repeats
		// onOkButtonClicked's resets, plus hiding the keyboard.
		if(!(isTimeoutOccured || isSessionTimeoutOccured || isSecurityViolated)){
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					mCancel = false;

					mApplication.resetTimeoutOccured();
					mApplication.resetSecurityViolation();
					mApplication.setErrAppList(null);
					mApplication.setSessionTimeoutOccured(false);

					dismissInputMethodKey(findViewById(R.id.VPNSSO_Login_View));
					doLogin(1);
				}
			});
		}

        authLabel = findViewById(R.id.VPNSSOLogin_AuthKeyLabel);
        // When at least one omission is counted and an auth key is stored, the key field and its
        // label are hidden and focus moves directly between mPassword and the login button. For
        // example, a count of 1 with key "k1" hides them, while a count of 0 or an empty stored
        // key keeps them.
        final int omCount = mAppPrefs.getInt("Omission", 0);
        if(omCount >= 1 && !mAppPrefs.getString(getString(R.string.AppSharedPref_StoreAuthKey), "").equals("")) {
            mAuthKey.setVisibility(View.GONE);
            mPassword.setNextFocusDownId(loginButton.getId());
            mPassword.setNextFocusRightId(loginButton.getId());
            loginButton.setNextFocusLeftId(mPassword.getId());
            loginButton.setNextFocusUpId(mPassword.getId());
            authLabel.setVisibility(View.GONE);
            authGone = true;
        }
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Other request codes are left to the superclass.
		if (requestCode != REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE) {
			return;
		}

		Set<String> grantedPerms = PermissionUtils.grantedPermissionsFromResult(permissions, grantResults);
		// The granted set is checked against permissions(). Success resumes the login; failure
		// shows an alert whose button opens the app settings page.
		boolean hasPermissions = PermissionUtils.hasValidFeatureWithGrantedPermissions(grantedPerms, permissions());

		if (hasPermissions) {
			onOkButtonClicked();
		} else {
			showAlert(getResources().getString(R.string.notice_permission_is_required_title), PermissionUtils.getPermissionRequiredNotice(this, Manifest.permission.READ_PHONE_STATE), new AlertCallback() {

				@Override
				public void perform() {
					PermissionUtils.gotoAppSetting(VPNSSOLoginActivity.this);
				}

			});

			PermissionUtils.deniedPermissionsByNeverAskedAgain(this, permissions, grantResults);
			Log.d(TAG, "permission denied");
		}
	}

	/**
	 * Records VPN SSO as the auth method, which later makes UriSettingActivity hide its VPN login
	 * choice.
	 */
	@Override
	protected void saveAuthMethod() {
		String authMethod = AuthMethod.VPNSSO.getValue();
    	SharedPreferences.Editor editor = mAppPrefs.edit();
    	editor.putString(getString(R.string.AppSharedPref_AuthMethod), authMethod);
    	editor.commit();
	}

}
