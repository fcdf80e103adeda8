/*
 * Collects the password for login, with the user id and auth key taken from intent extras and the
 * field pre-filled from stored preferences. The getters hand these values to the NsasLoginActivity
 * login flow. Pressing OK starts login only when the permissions from permissions() are granted.
 * Otherwise it requests them and continues from onRequestPermissionsResult, which either logs in
 * or shows an alert leading to the app settings. Back, and any non-OK activity result, close the
 * screen.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.permission.PermissionUtils;

/**
 * NsasFirstPasswordInput N-SAS認証のためのパスワード設定画面。
 * 
 */
@SuppressWarnings("ConstantConditions")
public class NsasFirstPasswordInputActivity extends NsasLoginActivity {

	// -------------------------------------
	// フィールド
	// -------------------------------------
	/** ログ用のタグ */
	private static final String TAG = NsasFirstPasswordInputActivity.class.getSimpleName();

	/** READ_PHONE_STATE のパーミッション要求コード */
	private static final int REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 2350;

	/**
	 * This key is read into mUserId in internal_onCreate, and getUserId_2 returns that value to
	 * the login base class.
	 */
	public static final String KEY_USER_ID = "userId";

	/**
	 * This key is read into mAuthKey in internal_onCreate, and getAuthKey returns it.
	 */
	public static final String KEY_AUTH_KEY = "authKey";

	private String mUserId;

	private String mAuthKey;

	private EditText mPasswordEdit;

	// -------------------------------------
	// NsasLoginActivityのメソッド
	// -------------------------------------
	@Override
	protected int getContentViewId() {
		return LayoutIds.passwordinput;
	}

	@Override
	protected String getUserId_2() {
		return mUserId;
	}

	@Override
	protected String getPassword() {
		// The value is read when called, so login uses whatever is typed when doLogin runs,
		// including a pre-filled value.
		return mPasswordEdit.getText().toString();
	}

	@Override
	protected String getAuthKey() {
		return mAuthKey;
	}

	@Override
	protected String getAuthMethod() {
		// The value comes from the global object stored under AuthMethod; the cast throws if that
		// object is not a String.
		return (String) getGlobalObject("AuthMethod");
	}

	@Override
	protected void onNetAlertDataTimeout() {

}

	final void onLoginBtnClicked() {
		// mCancel is cleared before each attempt so that an earlier cancel flag does not carry
		// over into this login.
		mCancel = false;
		doLogin(1);
	}

	// -------------------------------------
	// OverriddenActivityメソッド
	// -------------------------------------
	@Override
	protected void internal_onCreate() {
		setContentView(getContentViewId());

		mUserId = getIntent().getStringExtra(KEY_USER_ID);
		mAuthKey = getIntent().getStringExtra(KEY_AUTH_KEY);

		// パスワードを復元
		String pass = mAppPrefs.getString(getString(StringRes2.AppSharedPref_StorePassword), "");

		mPasswordEdit = (EditText) findViewById(IdRes.PasswordInput_Password);
		// The stored password, or an empty string when none is saved, pre-fills the field.
		mPasswordEdit.setText(pass);

		// ナビゲーションボタンの設定
		Button backBtn = (Button) findViewById(IdRes.Navigation_BackBtn);
		backBtn.setText(getString(StringRes2.NsasFirstPasswordInput_BackBtnLabel));
		Button okBtn = (Button) findViewById(IdRes.Navigation_DoneBtn);
		okBtn.setText(getString(StringRes2.NsasFirstPasswordInput_OkBtnLabel));

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissInputMethodKey(v);
				finish();
			}
		});

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissInputMethodKey(v);

				// If any permission is missing, the login is deferred.
				// setSkipSettingPrefData(true) is set, the system request is made with code 2350,
				// and onRequestPermissionsResult resumes the flow.
				if (! PermissionUtils.hasPermissions(NsasFirstPasswordInputActivity.this, permissions())) {
					setSkipSettingPrefData(true);
					ActivityCompat.requestPermissions(
							NsasFirstPasswordInputActivity.this,
							permissions().toArray(new String[0]),
							REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE);
				} else
					onLoginBtnClicked();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK closes this screen without passing the result to the
		// base class.
		switch (resultCode) {
		case Activity.RESULT_OK:
			break;
		default:
			finish();
			return;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// internal_onCreate runs after super.onCreate, so the layout and intent extras are handled
		// once the base activity has been created.
		internal_onCreate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back consumes the key and finishes, like the navigation back button, but without
			// dismissing the keyboard.
			case KeyEvent.KEYCODE_BACK:
				finish();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * @param requestCode 許可／禁止要求を識別するコード
	 * @param permissions ユーザーが許可／禁止のダイアログを表示した対象のパーミッション
	 * @param grantResults 許可要求への答え
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE:
				// Granted permissions are rebuilt from the result arrays and checked against
				// permissions(); on success the deferred login runs.
				if (PermissionUtils.hasValidFeatureWithGrantedPermissions(
						PermissionUtils.grantedPermissionsFromResult(permissions, grantResults), permissions())) {
					onLoginBtnClicked();
				}
				else {
					// On denial an alert offers the app settings and the same arrays go to
					// deniedPermissionsByNeverAskedAgain; login is not retried.
					String temp = getResources().getString(StringRes2.notice_permission_is_required_title);
					String notice = PermissionUtils.getPermissionRequiredNotice(this, Manifest.permission.READ_PHONE_STATE);
					showAlert(temp, notice, new AlertCallback() {
						@Override
						public void perform() {
							PermissionUtils.gotoAppSetting(NsasFirstPasswordInputActivity.this);
						}
					});

					PermissionUtils.deniedPermissionsByNeverAskedAgain(this, permissions, grantResults);

					Log.d(TAG, "permission denied");
				}
				break;
		}
	}
}
