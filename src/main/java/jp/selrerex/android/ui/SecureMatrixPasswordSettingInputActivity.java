/*
 * Runs a multi-step SecureMatrix password change screen: old password input, new password input,
 * re-entry, then a confirmation matrix. A current state object supplies the navigation bar labels
 * and handles button clicks, while this activity builds the requests and moves between states.
 * doSecureMatrix builds a SecureMatrixAuthRequest for one of seven status codes and starts network
 * access. doNetAccess routes that request to doNetAccess_SecureMatrix, which picks the service
 * call, and postNetAccess reads the response to choose the next state. Each state change is stored
 * in the activity Intent so onCreate can restore it, and a one-second timer runs only in the
 * confirm state.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.securematrix.SecureMatrixAuthRequest;
import jp.selrerex.common.data.securematrix.SecureMatrixAuthService;
import jp.selrerex.common.data.securematrix.SecureMatrixResponse;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

/**
 * SecureMatrixのパスワード設定入力画面
 */
public class SecureMatrixPasswordSettingInputActivity extends SecureMatrixRandamTableActivity {

	/**
	 * 画面の状態をIntentに保存する際に使用するkey
	 */
	public static final String SECUREMATRIX_PASSWORDSETTING_STATE_KEY = "securematrix_passwordsetting_state";

	/**
	 * マトリクス情報取得
	 */
	private static final int STATUS_SECUREMATRIX_GETMATRIXFORPASSWORDCHANGE = 1;
	/**
	 * 一回目のマトリクス画面から認証します。
	 */
	private static final int STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGEBEFORELOGIN = 2;
	/**
	 * 新しいパスワードを変更します。
	 */
	private static final int STATUS_SECUREMATRIX_CHANGEPASSWORDBEFORELOGIN = 3;

	/**
	 * パスワードを確定します。
	 */
	private static final int STATUS_SECUREMATRIX_FIXPASSWORDBEFORELOGIN = 4;

	/**
	 * 一回目のマトリクス画面から認証します。
	 */
	private static final int STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGE = 5;
	/**
	 * 新しいパスワードを変更します。
	 */
	private static final int STATUS_SECUREMATRIX_CHANGEPASSWORD = 6;

	/**
	 * パスワードを確定します。
	 */
	private static final int STATUS_SECUREMATRIX_FIXPASSWORD = 7;

	/* 認証時にキャンセル */
	private boolean mCancel = false;

	/**
	 * First entry of the new password, kept while the user re-enters it; it is sent as
	 * newPassword1 and reset to null whenever the new password input state begins.
	 */
	String mPassword1 = null;
	/**
	 * Read from the Intent extras in onCreate; the before-login requests send the user name and
	 * auth key in place of a session id.
	 */
	private String mUserName;
	private String mAuthKey;
	private String mSecureMatrixSessionCookie;

	/**
	 * Every navigation and button method checks this for null and then does nothing or returns an
	 * empty label.
	 */
	MatrixPasswordInputState currentState;

	/**
	 * Non-null only while the confirm-state refresh timer is scheduled; startTimer creates it and
	 * stopTimer cancels and clears it.
	 */
	Timer mUpdateConfirmRandTimer = null;

	/*
	 * 
	 * ここより下はmethod群
	 * 
	 * 
	 */

	/**
	 * 
	 * パスワードの入力が有効であるか確認します
	 * 
	 * @return 有効であればtrue, 無効であればfalse
	 */
	final boolean checkInput() {
		// 入力チェックメッセージ
		StringBuilder message = new StringBuilder();
		// 戻り値
		boolean validate = true;

		// パスワード入力チェック
		if (StringUtils.isEmpty(this.getPasswordText())) {
			// With an empty password the message becomes the null-password text followed by the
			// general alert text, and both are shown in one input error alert.
			message.append(this.getString(StringRes2.Login_NullPassword));
			validate = false;
		}

		if (validate == true) {
			return true;
		} else {
			message.append(this
					.getString(StringRes2.Login_NullAlertMessage));
			showAlert(
					this.getString(StringRes2.Alert_InputErrorTitle),
					message.toString());
			return false;
		}
	}

	/**
	 * 指定されたステータスのSecureMatrix通信を開始します
	 * 
	 * @param status
	 *            通信の種類
	 * @param isPasswordInput
	 *            パスワードの入力をチェックするならtrue
	 */
	final void doSecureMatrix(final int status, final boolean isPasswordInput) {
		// Once the cancel flag is set, no request is built or sent.
		if (mCancel)
			return;

		final StringBuilder message = new StringBuilder();

		// パスワード
		String password = getPasswordText();
		// password1 is the stored first entry and password2 the text now in the field, so change
		// requests send the first entry and the re-entry as the two new passwords.
		String password1 = mPassword1;
		String password2 = getPasswordText();
		String username = mUserName;

		// true : 入力に問題なし　false : 入力に問題あり
		if (isPasswordInput) {
			Boolean Pass = true;

			if (StringUtils.isEmpty(password)) {
				message.append(getString(StringRes2.Login_NullPassword));
				Pass =false;
			}
			// SMXのユーザネームが送られていない場合はセションからユーザ名を取得する
			if (StringUtils.isEmpty(username)) {
				// An empty user name is replaced with the application's login id, but only when
				// input checking is requested.
				username = mApplication.getLoginId();
			}

			if (!Pass) {
				// Before returning, the button is unlocked so the user can correct the input and
				// press again.
				showAlert(getString(StringRes2.Alert_InputErrorTitle),
						message.append(getString(StringRes2.Login_NullAlertMessage)).toString());
				// ボタンの再認証無効化を解除して終了
				unlockButton();
				return;
			}

		}

		// network
		SecureMatrixAuthRequest request = new SecureMatrixAuthRequest();
		String dlgMessage = "";

		// Cases that break fall through to the shared parameters below: the current password plus
		// matrix seed, charCheck and confType from mResponse. Cases that return send only their
		// own parameters.
		switch (status) {
		// パスワード変更用のマトリクスを取得します。
		case STATUS_SECUREMATRIX_GETMATRIXFORPASSWORDCHANGE:
			dlgMessage = this.getString(StringRes2.SecureMatrixRandamTable_NetDlgMsg_GetMatrixForPasswordChange);
			// The logged-in variants identify the user by session id, while the before-login
			// variants send the user name and auth key.
			request.updateSessionId(getSessionId());
			break;
		// パスワード変更のためにログイン前に認証します。
		case STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGEBEFORELOGIN:
			dlgMessage = this.getString(StringRes2.SecureMatrixRandamTable_NetDlgMsg_AuthenticateForPasswordChange);
			request.setParamter("username", username);
			request.setParamter("authKey", mAuthKey);
			break;
		// パスワードをログイン前に変更します。
		case STATUS_SECUREMATRIX_CHANGEPASSWORDBEFORELOGIN:
			dlgMessage = this.getString(StringRes2.SecureMatrixRandamTable_NetDlgMsg_ChangePassword);
			request.setParamter("username", username);
			request.setParamter("authKey", mAuthKey);
			request.setParamter("newPassword1", password1);
			request.setParamter("newPassword2", password2);
			request.setParamter("secureMatrixSessionCookie",
					mSecureMatrixSessionCookie);
			// ネットワークアクセス
			showNetDialog(dlgMessage);
			startNetAccess(status, request);
			return;
		// パスワードの確定
		case STATUS_SECUREMATRIX_FIXPASSWORDBEFORELOGIN:
			dlgMessage = this.getString(StringRes2.SecureMatrixRandamTable_NetDlgMsg_FixPassword);
			request.setParamter("username", username);
			request.setParamter("authKey", mAuthKey);
			request.setParamter("secureMatrixSessionCookie",
					mSecureMatrixSessionCookie);
			// ネットワークアクセス
			showNetDialog(dlgMessage);
			startNetAccess(status, request);
			return;
			// 認証のみ
		case STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGE:
			dlgMessage = this.getString(StringRes2.SecureMatrixRandamTable_NetDlgMsg_AuthenticateForPasswordChange);
			request.updateSessionId(getSessionId());
			request.setParamter("authKey", mAuthKey);
			break;
		case STATUS_SECUREMATRIX_CHANGEPASSWORD:
			dlgMessage = this.getString(StringRes2.SecureMatrixRandamTable_NetDlgMsg_ChangePassword);
			request.updateSessionId(getSessionId());
			request.setParamter("newPassword1", password1);
			request.setParamter("newPassword2", password2);
			request.setParamter("secureMatrixSessionCookie",
					mSecureMatrixSessionCookie);
			// ネットワークアクセス
			showNetDialog(dlgMessage);
			startNetAccess(status, request);
			return;
		case STATUS_SECUREMATRIX_FIXPASSWORD:
			dlgMessage = this.getString(StringRes2.SecureMatrixRandamTable_NetDlgMsg_FixPassword);
			request.updateSessionId(getSessionId());
			request.setParamter("secureMatrixSessionCookie",
					mSecureMatrixSessionCookie);
			// ネットワークアクセス
			showNetDialog(dlgMessage);
			startNetAccess(status, request);
			return;
		// An unknown status sends nothing and leaves the net dialog hidden.
		default:
			return;
		}

		// 共通パラメータ
		request.setParamter("password", password);
		// The matrix fields come from mResponse, the matrix now on screen, so the server can check
		// the password against that same matrix.
		request.setParamter("matrixSeed", mResponse.getMatrixSeed());
		request.setParamter("charCheck", mResponse.getCharCheck());
		request.setParamter("confType", mResponse.getConfType());
		request.setParamter("secureMatrixSessionCookie",
				mSecureMatrixSessionCookie);
		// ネットワークアクセス
		showNetDialog(dlgMessage);
		startNetAccess(status, request);
	}

	/**
	 * 1秒に一回random値の表示を変更する
	 */
	private synchronized void startTimer() {

		// confirm matrixの状態以外はタイマーを起動させない
		if (!(currentState instanceof PasswordConfirmState)) {
			// Only the confirm state shows changing random values, so onResume in any other state
			// starts no timer.
			return;
		}

		// The null check prevents a second timer when onResume or the confirm transition calls
		// this while one is already running.
		if (mUpdateConfirmRandTimer == null) {
			mUpdateConfirmRandTimer = new Timer();

			// The first tick comes after 1000 ms and then one comes every 1000 ms.
			mUpdateConfirmRandTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Timer tasks run on the timer's own thread, so the table update is posted to
					// mHandler instead of touching views here.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							// The state may have changed between the tick and the posted run, so
							// it is checked again before casting.
							if (currentState == null) {
								return;
							}
							if (currentState instanceof PasswordConfirmState) {
								PasswordConfirmState state = (PasswordConfirmState) currentState;
								updateRandNumTable(state.getRand1(),
										state.getRand2(), state.getRand3(),
										state.getRand4(), true);
								// After drawing, increment is called on the state, so the next
								// tick draws whatever the state returns then.
								state.increment();
							}
						}
					});
				}
			}, 1000, 1000);
		}
	}

	/**
	 * 1秒に一回random値の表示を変更するタイマーを解除する
	 */
	private synchronized void stopTimer() {
		if (mUpdateConfirmRandTimer != null) {
			// A cancelled Timer cannot schedule again, so the field is cleared to let startTimer
			// create a new one.
			mUpdateConfirmRandTimer.cancel();
			mUpdateConfirmRandTimer = null;
		}
	}

	@Override
	protected void OnLeftButtonClicked() {
		if (currentState == null) {
			return;
		}
		// Button handling is delegated to the current state, which decides the request or
		// transition.
		currentState.OnLefButtonClicked();
	}

	@Override
	protected void OnRightButtonClicked() {
		if (currentState == null) {
			return;
		}
		currentState.OnRightButtonClicked();
	}

	@Override
	protected ApiResponse doNetAccess(int what, ApiRequest request)
			throws NetAccessException {

		// Only SecureMatrix requests go to the status dispatcher; all others use the parent's
		// handling.
		if (request instanceof SecureMatrixAuthRequest) {
			return doNetAccess_SecureMatrix(what, request);
		}
		return super.doNetAccess(what, request);
	}

	public ApiResponse doNetAccess_SecureMatrix(int status,
			ApiRequest httpRequest) throws HttpException, ServerException {
		SecureMatrixAuthService sms = getDataAccessInstance(SecureMatrixAuthService.class);

		// APICall
		SecureMatrixAuthRequest request = (SecureMatrixAuthRequest) httpRequest;
		// Each status code maps to exactly one service call; the same code is passed back to
		// postNetAccess to choose the handling.
		switch (status) {
		// パスワード変更用のマトリクスを取得します。
		case STATUS_SECUREMATRIX_GETMATRIXFORPASSWORDCHANGE:
			return sms.getMatrixForPasswordChange(request);
		case STATUS_SECUREMATRIX_CHANGEPASSWORDBEFORELOGIN:
			return sms.changePasswordBeforeLogin(request);
		case STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGEBEFORELOGIN:
			return sms.authenticateForPasswordChangeBeforeLogin(request);
		case STATUS_SECUREMATRIX_FIXPASSWORDBEFORELOGIN:
			return sms.fixPasswordBeforeLogin(request);
		case STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGE:
			return sms.authenticateForPasswordChange(request);
		case STATUS_SECUREMATRIX_CHANGEPASSWORD:
			return sms.changePassword(request);
		case STATUS_SECUREMATRIX_FIXPASSWORD:
			return sms.fixPassword(request);
		}
		// An unrecognised status produces a null response.
		return null;
	}

	@Override
	protected CharSequence getLeftNavigationButtonName() {
		if (currentState == null) {
			return "";
		}
		// The navigation labels change with the state, and each transition calls
		// refreshNavigationBar to show them.
		return currentState.getLeftNavigationButtonName();
	}

	@Override
	protected CharSequence getNavigationTitleName() {
		if (currentState == null) {
			return "";
		}
		return currentState.getNavigationTitleName();
	}

	@Override
	protected CharSequence getRightNavigationButtonName() {
		if (currentState == null) {
			return "";
		}
		return currentState.getRightNavigationButtonName();
	}

	/**
	 * 新しいパスワードの入力状態に遷移する
	 * 
	 * @param rand1
	 * @param rand2
	 * @param rand3
	 * @param rand4
	 */
	final void changeStateToSMXPasswordChange_1(String rand1, String rand2,
			String rand3, String rand4, Boolean isConfirmMatrix) {
		// Entering new password input discards any earlier first entry, masks the field, enables
		// it and clears it.
		currentState = new NewPasswordInputState(this, rand1, rand2, rand3,
				rand4, isConfirmMatrix);
		getIntent().putExtra("securematrix_passwordsetting_state", currentState);
		mPassword1 = null;
		mPasswordTextView.setTransformationMethod(new PasswordTransformationMethod());
		mPasswordTextView.setEnabled(true);
		clearPassword();
		refreshNavigationBar();
	}

	private void changeStateToSMXPasswordChange_Confirm(Vector<String> rand1,
			Vector<String> rand2, Vector<String> rand3, Vector<String> rand4,
			Boolean isConfirmMatrix) {
		// currentState must be assigned before startTimer, which only schedules when the state is
		// a PasswordConfirmState.
		currentState = new PasswordConfirmState(this, rand1, rand2, rand3,
				rand4, isConfirmMatrix);
		getIntent().putExtra("securematrix_passwordsetting_state", currentState);
		// A null transformation shows the field text unmasked, and disabling it makes the confirm
		// screen display-only.
		mPasswordTextView.setTransformationMethod(null);
		mPasswordTextView.setEnabled(false);
		clearPassword();
		startTimer();
		refreshNavigationBar();
	}

	final void changeStateToSMXPasswordChange_2(String rand1, String rand2,
			String rand3, String rand4, Boolean isConfirmMatrix) {
		// The re-entry state keeps mPassword1 unchanged, so the earlier entry is still available
		// as newPassword1.
		currentState = new NewPasswordConfirmEditState(this, rand1, rand2,
				rand3, rand4, isConfirmMatrix);
		getIntent().putExtra("securematrix_passwordsetting_state", currentState);
		mPasswordTextView.setTransformationMethod(new PasswordTransformationMethod());
		mPasswordTextView.setEnabled(true);
		clearPassword();
		refreshNavigationBar();
	}

	protected boolean isLogin() {
		// The login check is based only on whether the inherited session flag is set.
		if (mHasValidSession) {
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These extras feed the before-login requests; with a null user name, checked input falls
		// back to the application login id.
		mUserName = getIntent().getStringExtra("securematrix_username");
		mAuthKey = getIntent().getStringExtra("securematrix_authkey");
		mSecureMatrixSessionCookie = getIntent().getStringExtra(
				"securematrix_sessioncookie");

		// A state saved by an earlier transition is restored from the Intent, so the screen
		// resumes at the same step.
		MatrixPasswordInputState state = (MatrixPasswordInputState) getIntent()
				.getSerializableExtra(
						"securematrix_passwordsetting_state");

		if (state == null) {
			// Without a saved state the flow starts at old password input, using the four random
			// values of the matrix already in mResponse and no confirm flag.
			state = new OldPasswordInputState(this, mResponse.getMatrixRand1(),
					mResponse.getMatrixRand2(), mResponse.getMatrixRand3(),
					mResponse.getMatrixRand4(), false);
		}
		currentState = state;
		refreshNavigationBar();
		// The table is drawn from the chosen state so that a restored state shows its own matrix.
		updateRandNumTable(currentState.getRand1(), currentState.getRand2(),
				currentState.getRand3(), currentState.getRand4(),
				currentState.isConfirmMatrix());
		killToolbar();
	}

	@Override
	public void onDismissAlertDialog() {
		// Closing an alert unlocks the button that was disabled while the request ran.
		super.onDismissAlertDialog();
		// ボタンの再認証無効化を解除する
		unlockButton();
	}

	@Override
	public void onDismissYesNoDialog() {
		super.onDismissYesNoDialog();
		unlockButton();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The timer is stopped on pause and recreated in onResume, so no ticks are posted while
		// the activity is hidden.
		stopTimer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// ボタンの再認証無効化を解除する
		unlockButton();
		startTimer();
	}

	@Override
	protected boolean postNetAccess(int status, final ApiResponse response) {
		// エラー時の処理
		if (!super.postNetAccess(status, response))
			return false;

		SecureMatrixResponse smxResponse = null;
		if (response instanceof SecureMatrixResponse) {
			smxResponse = (SecureMatrixResponse) response;
		}

		// The dialog and button lock are released before any result dialog or state change.
		dismissNetDialog();
		unlockButton();

		// エラー処理
		switch (status) {
		// パスワード変更のための認証
		case STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGEBEFORELOGIN:
		case STATUS_SECUREMATRIX_AUTHENTICATEFORPASSWORDCHANGE:

			// パスワード変更要求でも成功でもなければエラーダイアログを表示する
			if (!smxResponse.isSMXStatusPaswordchangeRequired()
					&& smxResponse.isSMXStatusSuccess() != true) {
				// If the error response carries a new matrix, closing the dialog redraws the table
				// with it and clears the typed password so the user can retry.
				if (smxResponse.isExistMatrixElement()) {
					showSecureMatrixErrorDialog(smxResponse,
							new AlertCallback() {
								@Override
								public void perform() {
									setResponseAndUpdateTable(
											(SecureMatrixResponse) response,
											((SecureMatrixResponse) response)
													.getMatrixRand1(),
											((SecureMatrixResponse) response)
													.getMatrixRand2(),
											((SecureMatrixResponse) response)
													.getMatrixRand3(),
											((SecureMatrixResponse) response)
													.getMatrixRand4());
									clearPassword();
								}
							});
					return false;
				}
				showSecureMatrixErrorDialog(smxResponse);
				return false;
			}
			// A failed conf type check stops the flow here without a state change.
			if (!checkSecureMatrixConfType(SecureMatrixPasswordSettingInputActivity.this,
					smxResponse)) {
				return false;
			}

			// 画面遷移
			SecureMatrixResponse res = (SecureMatrixResponse) response;
			// After authentication the new password input state uses the first matrix of the
			// response.
			changeStateToSMXPasswordChange_1(res.getMatrix1Rand1(),
					res.getMatrix1Rand2(), res.getMatrix1Rand3(),
					res.getMatrix1Rand4(), false);

			setResponseAndUpdateTable(res, res.getMatrix1Rand1(),
					res.getMatrix1Rand2(), res.getMatrix1Rand3(),
					res.getMatrix1Rand4());
			break;
		case STATUS_SECUREMATRIX_GETMATRIXFORPASSWORDCHANGE:
			// Fetching the change matrix causes no state change here.
			break;
		// パスワードの変更処理
		case STATUS_SECUREMATRIX_CHANGEPASSWORDBEFORELOGIN:
		case STATUS_SECUREMATRIX_CHANGEPASSWORD:

			// 成功でなければエラーダイアログを表示する
			if (smxResponse.isSMXStatusSuccess() != true) {
				// If the failed response has a first matrix, closing the dialog returns to new
				// password input with it, which also clears mPassword1.
				if (smxResponse.isExistMatrixOneElement()) {
					showSecureMatrixErrorDialog(smxResponse,
							new AlertCallback() {
								@Override
								public void perform() {
									changeStateToSMXPasswordChange_1(
											((SecureMatrixResponse) response)
													.getMatrix1Rand1(),
											((SecureMatrixResponse) response)
													.getMatrix1Rand2(),
											((SecureMatrixResponse) response)
													.getMatrix1Rand3(),
											((SecureMatrixResponse) response)
													.getMatrix1Rand4(), false);
									setResponseAndUpdateTable(
											(SecureMatrixResponse) response,
											((SecureMatrixResponse) response)
													.getMatrix1Rand1(),
											((SecureMatrixResponse) response)
													.getMatrix1Rand2(),
											((SecureMatrixResponse) response)
													.getMatrix1Rand3(),
											((SecureMatrixResponse) response)
													.getMatrix1Rand4());
									clearPassword();
								}
							});
					return false;
				}
				showSecureMatrixErrorDialog(smxResponse);
				return false;
			}

			// 画面遷移
			res = (SecureMatrixResponse) response;
			// On success the confirm state gets the four confirm matrix value lists and starts the
			// refresh timer.
			changeStateToSMXPasswordChange_Confirm(res.getConfirmMatrixRand1(),
					res.getConfirmMatrixRand2(), res.getConfirmMatrixRand3(),
					res.getConfirmMatrixRand4(), true);
			
			// The table is drawn from the confirm state's current values with the confirm flag
			// set, the same values the timer redraws.
			setResponseAndUpdateTable(res, currentState.getRand1(),
					currentState.getRand2(), currentState.getRand3(),
					currentState.getRand4(), true);

			// The password info text from the server goes into the now unmasked, disabled field.
			mPasswordTextView.setText(res.getPasswordInfo());
			break;
		case STATUS_SECUREMATRIX_FIXPASSWORDBEFORELOGIN:
		case STATUS_SECUREMATRIX_FIXPASSWORD:
			// 成功でなければエラーダイアログを表示する
			if (smxResponse.isSMXStatusSuccess() != true) {
				showSecureMatrixErrorDialog(smxResponse);
				return false;
			}
			
			// The login screen starts unless the caller set this extra to false; when the extra is
			// missing the default is true.
			if(getIntent().getBooleanExtra("securematrix_startTopMenuActivity", true)){
				// 指定があればログイン画面を起動する
				startLoginActivity();
			}
			
			// The previous activity always gets RESULT_OK after a successful fix, whether or not
			// login was started.
			backToPreviousActivity(Activity.RESULT_OK, null);
			break;
		}
		// Reached for every handled status without an error; returning true tells the caller the
		// response was accepted.
		dismissNetDialog();
		return true;
	}

}
