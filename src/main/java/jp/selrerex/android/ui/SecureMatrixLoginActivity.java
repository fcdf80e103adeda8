/*
 * Runs a login screen that sends a user id and auth key to request a SecureMatrix table, then
 * hands the user on to other screens. A click on the login button first checks the runtime
 * permissions. Once they are granted, doSecureMatrix checks the inputs and calls startNetAccess
 * with the GETMATRIX status. doNetAccess and postNetAccess switch on that same status.
 * postNetAccess opens either a password setup screen or a password entry screen, and
 * onActivityResult clears the session unless authentication came back OK. Fields such as mCancel,
 * screenMode, mAppPrefs and mApplication are inherited from LoginActivity.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.permission.PermissionUtils;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.common.data.securematrix.SecureMatrixAuthRequest;
import jp.selrerex.common.data.securematrix.SecureMatrixAuthService;
import jp.selrerex.common.data.securematrix.SecureMatrixResponse;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

/**
 * SecureMatrixログイン画面アクティビティ.
 * 
 */
public class SecureMatrixLoginActivity extends LoginActivity {
	/**
	 * ステータス:SecureMatrix乱数表取得.
	 */
	private static final int STATUS_SECUREMATRIX_GETMATRIX = 99930;
	/**
	 * パスワード再設定処理完了リザルト.
	 */
	private static final int RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD = 20;
	/**
	 * SecureMatrix認証完了リザルト.
	 */
	private static final int RESULT_FOR_SECUREMATRIX_AUTHENTICATE = 21;
	/**
	 * ログアウト処理完了リザルト.
	 */
	public static final int RESULT_FOR_LOGOUT = 2;

    /**
     * Sets mCancel to false first so that doSecureMatrix does not return at once, then resets the
     * timeout and security-violation state and hides any earlier alert. It is reached from the
     * click listener when the permissions are already held, and from onRequestPermissionsResult
     * once they are granted.
     */
    final void onLoginBtnClicked() {
        mCancel = false;
        mApplication.resetTimeoutOccured();
        mApplication.resetSecurityViolation();
        mApplication.setErrAppList(null);
        mAlertImage.setVisibility(View.GONE);
        mAlertMessage.setVisibility(View.GONE);
        doSecureMatrix(STATUS_SECUREMATRIX_GETMATRIX);
    }

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.LoginActivity#skipLoginActivityOnCreate()
	 */
	@Override
	protected boolean skipLoginActivityOnCreate() {
		return false;
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.LoginActivity#skipLoginActivityOnResume()
	 */
	@Override
	protected boolean skipLoginActivityOnResume() {
		return false;
	}

	/**
	 * リクエストごとのネットアクセス処理です.
	 * 
	 * @param status ステータス.
	 * @param request 要求クラス.
	 * @return 応答.
	 * @throws HttpException HTTPエラーの場合.
	 * @throws ServerException サーバーエラーの場合.
	 */
	@Override
	protected ApiResponse doNetAccess(int status, ApiRequest request) throws HttpException, ServerException {
		setStatusForChangeAPN(status, request);
		SecureMatrixAuthService service = getDataAccessInstance(SecureMatrixAuthService.class);
		// Only GETMATRIX maps to a service call; any other status falls through and returns null.
		switch (status) {
		case STATUS_SECUREMATRIX_GETMATRIX:
			return service.getMatrix((SecureMatrixAuthRequest) request);
		default:
			break;
		}
		return null;
	}


	/**
	 * SecureMatrix認証します.<br>
	 * 
	 * @param status ステータス.
	 */
	protected void doSecureMatrix(int status) {
		// While mCancel is true nothing is checked or sent; onLoginBtnClicked sets it to false
		// before calling here, while onClickLoginButton leaves it as it is.
		if (mCancel) return;

		boolean res = true;
		StringBuilder errMessageBuilder = new StringBuilder();

		String userid8 = getUserId_2();
		String authkey20 = getAuthKey();

		// When screenMode is nonzero, the typed values are replaced with the id and key that
		// PincodeUtil reads from mAppPrefs; postNetAccess makes the same choice, so the next
		// screen gets the values this request used.
		if (screenMode != 0) {
			userid8 = PincodeUtil.getUserId(mAppPrefs,this);
			authkey20 = PincodeUtil.getAuthKey(mAppPrefs,this);
		}
		// チェック
		if (StringUtils.isEmpty(userid8)) {
			errMessageBuilder.append(getString(StringRes2.Login_NullUserId));
			res = false;
		}
		if (StringUtils.isEmpty(authkey20)) {
			errMessageBuilder.append(getString(StringRes2.Login_NullAuthKey));
			res = false;
		}

		if (!res) {
			showAlert(getString(StringRes2.Alert_InputErrorTitle),
					errMessageBuilder.append(getString(StringRes2.Login_NullAlertMessage)).toString());
			return;
		}

		SecureMatrixAuthRequest request = new SecureMatrixAuthRequest();

		request.setParamter("username", userid8);
		request.setParamter("authKey", authkey20);
		
		// Only GETMATRIX shows the progress dialog and starts network access; for any other status
		// the request is built but never sent.
		switch (status)
		{
		case STATUS_SECUREMATRIX_GETMATRIX:
			showNetDialog(getString(StringRes2.SecureMatrixRandamTable_NetDlgMsg_GetMatrix));
			startNetAccess(status, request);
			break;
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 各処理が正常にできなかった場合、ログインは行えない。
		boolean clearSessionFlag = true;
		// clearSessionFlag starts true, so every result except an OK from authentication clears
		// the session. An OK from password setup only shows a confirmation alert and leaves the
		// user on this screen to log in again.
		switch (requestCode) {
		case RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD:
			//初回パスワード初期設定画面
			if (resultCode == RESULT_OK) {
				showAlert(getString(StringRes2.SecureMatrixRandamTable_DlgTitle_ChangePasswordConfirm), 
						getString(StringRes2.SecureMatrixRandamTable_DlgMessage_ChangePasswordConfirm));
			}
			break;
		case RESULT_FOR_SECUREMATRIX_AUTHENTICATE:
			//パスワード認証画面
			if (resultCode == RESULT_OK) {
				// After authentication succeeds, this activity reports RESULT_OK, finishes and
				// calls startLoginActivity, and the session is kept.
				setResult(RESULT_OK);
				
				finish();
				startLoginActivity();
				clearSessionFlag = false;
			}
			break;
			
		}
		if (clearSessionFlag) {
			mApplication.clearSession();
		}
		// super receives every request code after the session handling, including codes this
		// switch ignores.
		super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    protected void onClickLoginButton() {
        // Does the same resets as onLoginBtnClicked but leaves mCancel unchanged.
        mApplication.resetTimeoutOccured();
        mApplication.resetSecurityViolation();
        mApplication.setErrAppList(null);
        mAlertImage.setVisibility(View.GONE);
        mAlertMessage.setVisibility(View.GONE);
        doSecureMatrix(STATUS_SECUREMATRIX_GETMATRIX);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The listener hides the keyboard, then either asks for permissions() under
		// REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE after calling setSkipSettingPrefData(true), or
		// goes straight to onLoginBtnClicked.
		View mLoginBtn = createLoginButton();
		mLoginBtn.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        dismissInputMethodKey(v);	//フォーカスを消す

                if( !PermissionUtils.hasPermissions(SecureMatrixLoginActivity.this, permissions() ) ) {
                    setSkipSettingPrefData( true );
                    ActivityCompat.requestPermissions(SecureMatrixLoginActivity.this, permissions().toArray( new String[0] ) , REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE );
                }
                else{
                    onLoginBtnClicked();
                }
		    }
		});

		// Only the login id and auth key inputs are shown, and the password field is hidden. From
		// the auth key, focus goes down or right to the button, and up or left back to the login
		// id.
		setViewVisibility(this.loginIdLabel,View.VISIBLE);
		setViewVisibility(this.passwordLabel,View.GONE);
		setViewVisibility(this.authLabel,View.VISIBLE);

		this.mLoginId.setVisibility(View.VISIBLE);
		this.mPassword.setVisibility(View.GONE);
		this.mAuthKey.setVisibility(View.VISIBLE);
		this.mAuthKey.setNextFocusDownId(mLoginBtn.getId());
		this.mAuthKey.setNextFocusRightId(mLoginBtn.getId());
		this.mAuthKey.setNextFocusUpId(this.mLoginId.getId());
		this.mAuthKey.setNextFocusLeftId(this.mLoginId.getId());

        // 省略設定が2 かつ、ＩＤを保持している場合
		if (this.mAppPrefs.getInt("Omission", 0) == 2 && !this.mAppPrefs.getString(getResources().getString(StringRes2.AppSharedPref_StoreUserId), "").equals(""))
		{
			// Omission 2 with a stored user id hides the id field and its label and sets
			// loginGone.
			this.mLoginId.setVisibility(View.GONE);
			setViewVisibility(this.loginIdLabel,View.GONE);
			loginGone = true;
		}

		if (this.mAppPrefs.getInt("Omission", 0) >= 1 &&
		   !this.mAppPrefs.getString(getString(StringRes2.AppSharedPref_StoreAuthKey), "").equals(""))
				{
			// Omission 1 or higher with a stored auth key hides the key field and links focus
			// directly between the login id and the button. With Omission 2 and both values
			// stored, both fields are hidden.
			this.mAuthKey.setVisibility(View.GONE);
			setViewVisibility(this.authLabel,View.GONE);
			authGone = true;
			mLoginId.setNextFocusDownId(mLoginBtn.getId());
			mLoginId.setNextFocusRightId(mLoginBtn.getId());
			mLoginBtn.setNextFocusUpId(mLoginId.getId());
			mLoginBtn.setNextFocusLeftId(mLoginId.getId());
		}

		this.mLoginId.setImeOptions(EditorInfo.IME_ACTION_NEXT);
	}

    /* (非 Javadoc)
     * @see jp.selrerex.android.ui.LoginActivity#postNetAccess(int, jp.selrerex.common.data.ApiResponse)
     */
	@Override
	protected boolean postNetAccess(int status, final ApiResponse response) {
		// If the base class rejects the response, this class does no further handling.
		if (!super.postNetAccess(status, response)) {
			return false;
		}

		switch (status){
		case STATUS_SECUREMATRIX_GETMATRIX:
			SecureMatrixResponse smxResponse = (SecureMatrixResponse) response;
			// If either static check fails, the method returns false and no screen is started.
			if (!SecureMatrixRandamTableActivity.checkSecureMatrixResponse(this, smxResponse)) {
				return false;
			}

			if (!SecureMatrixRandamTableActivity.checkSecureMatrixConfType(this, smxResponse)) {
				return false;
			}

			//パスワード変更が必要か
			if (smxResponse.isSMXStatusPaswordchangeRequired()) {
				//初回パスワード初期設定画面に遷移

				String smxPasswordchangeAlertTitle = getString(StringRes2.Alert_SecureMatrixRandamTable_DlgTitle_ChangePasswordRequired);
				// When a password change is required, the network dialog is dismissed and an alert
				// is shown, and its callback starts the setup screen. The extras use getUserId_2
				// and getAuthKey whatever screenMode is. They also carry the session cookie from
				// the response, hasvalidsession set to false and beforelogin set to true.
				String smxPasswordchangeAlertMessage = getString(StringRes2.Alert_SecureMatrixRandamTable_DlgMessage_ChangePasswordRequired);
				AlertCallback callbackAlert = new AlertCallback() {
					@Override
					public void perform() {
						Intent intent = new Intent(SecureMatrixLoginActivity.this, SecureMatrixPasswordSettingInputActivity.class);
						dismissNetDialog();
						intent.putExtra("securematrix_response", response);
						intent.putExtra("securematrix_username", getUserId_2());
						intent.putExtra("securematrix_authkey", getAuthKey());
						intent.putExtra("securematrix_sessioncookie", ((SecureMatrixResponse)response).getSecureMatrixSessionCookie());
						intent.putExtra("securematrix_hasvalidsession", false);
						intent.putExtra("securematrix_beforelogin", true);
						startActivityForResult(intent, RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD);
					}
				};
				dismissNetDialog();
				showAlert(smxPasswordchangeAlertTitle, smxPasswordchangeAlertMessage, callbackAlert);
				return false;
			}

			//認証画面に遷移
			Intent intent = new Intent(this, SecureMatrixAuthPasswordInputActivity.class);
			// This runs when no password change is needed, and the matrix response is passed on to
			// the password entry screen.
			dismissNetDialog();
			//Response
			intent.putExtra("securematrix_response", response);
			//要求に使用したusername、authkey、sessioncookieを渡して認証画面で使う
			intent.putExtra("securematrix_username", screenMode != 0 ? PincodeUtil.getUserId(mAppPrefs, this) : getUserId_2());
			intent.putExtra("securematrix_authkey", screenMode != 0 ? PincodeUtil.getAuthKey(mAppPrefs, this) : getAuthKey());
			intent.putExtra("securematrix_sessioncookie", smxResponse.getSecureMatrixSessionCookie());
			// The result comes back to onActivityResult as RESULT_FOR_SECUREMATRIX_AUTHENTICATE.
			startActivityForResult(intent, RESULT_FOR_SECUREMATRIX_AUTHENTICATE);
			return true;

		default:
			break;
		}

		return true;
	}



    /** ************************************************************************************* **
     ** 以下、パーミッション機能用の記述
     ** ************************************************************************************* **/
    private static final int REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 2353;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // super is called first, then only this class's own request code is handled.
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );

        switch( requestCode ) {
            case REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE :
                // grantedPermissionsFromResult pairs each requested permission with its result. If
                // the granted ones satisfy permissions(), login goes on just as an allowed click
                // would.
                if( PermissionUtils.hasValidFeatureWithGrantedPermissions(
                                PermissionUtils.grantedPermissionsFromResult(permissions, grantResults),
                                permissions()) ) {
                    onLoginBtnClicked();
                }
                else {
                    // On refusal, the alert's callback opens this app's settings screen, and login
                    // does not start.
                    showAlert(
                            getResources().getString(StringRes2.notice_permission_is_required_title),
                            PermissionUtils.getPermissionRequiredNotice(SecureMatrixLoginActivity.this, Manifest.permission.READ_PHONE_STATE),
                            new AlertCallback() {
                                @Override
                                public void perform() {
                                    PermissionUtils.gotoAppSetting( SecureMatrixLoginActivity.this );
                                }
                            }
                    );

                    // 永久に拒否されたか確認
                    PermissionUtils.deniedPermissionsByNeverAskedAgain( this, permissions, grantResults );

                    // The denied-permission check runs after the alert is shown, followed by a
                    // debug log line.
                    PerfTimer.debug( "%s", "permission denied" );
                }
                break;
        }
    }
}
