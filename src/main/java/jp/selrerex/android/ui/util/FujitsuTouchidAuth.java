/*
 * Runs a device confirm-lock check (biometric or PIN) through ConfirmLockLauncher for two flows,
 * login and app lock, and acts on its outcome. All state lives in application global objects: an
 * auth mode ('0' for login, '1' for app lock, as the two setters write them), an auth result code
 * string, a PIN error counter, a return-from-settings flag and a terminal-supported flag. The
 * check is started with a request code, the activity result is turned into a stored result code,
 * and the check method for the current mode then reads mode and result to log in, retry, open
 * security settings or log out.
 */
package jp.selrerex.android.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.AlertCallback;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.android.ui.helper.touchid.ConfirmLockLauncher;

public class FujitsuTouchidAuth {
	private final String TAG = FujitsuTouchidAuth.class.getSimpleName();
	SelrerexApplication mApplication = null;
	BaseActivity activity = null;
	private PincodeTouchIdController touchidUtil = null;
	/**
	 * One launcher per instance: start begins each check, its result lookup turns a request code
	 * into a result code, and stop ends the check.
	 */
	private ConfirmLockLauncher pincodeTouchIDFujitsuHelper = null;

	public FujitsuTouchidAuth(final SelrerexApplication application,
			final BaseActivity activity,
			final PincodeTouchIdController touchidUtil) {
		mApplication = application;
		this.activity = activity;
		this.touchidUtil = touchidUtil;
		pincodeTouchIDFujitsuHelper = new ConfirmLockLauncher();
	}

	/**
	 * Maps the launcher's result for requestCode to the result global. OK stores '0' and logs in
	 * at once, canceled and 30001 store '1', 20001 stores '2', 40001 stores '4', and any other
	 * code stores '3'. 30001 also marks the terminal unsupported, which only takes effect if that
	 * flag was never set. The launcher is stopped after every outcome.
	 */
	public void fujitsuTerminalTouchidResult(final int requestCode,
			final Intent data) {
		String resultType = "";
		int resultCode = pincodeTouchIDFujitsuHelper
				.getResultCodeByBiometrics(requestCode);
		if (resultCode == Activity.RESULT_OK) {
			resultType = "SUCCESS";
			mApplication.setGlobalObject("FujitsuAuthResult", "0");
			activity.touchidLogin();
		} else if (resultCode == Activity.RESULT_CANCELED) {
			resultType = "RESULT_CANCELED";
			mApplication.setGlobalObject("FujitsuAuthResult", "1");
		} else if (resultCode == 20001) {
			resultType = "RESULT_CONFIRMLOCK_UNSPECIFIED";
			mApplication.setGlobalObject("FujitsuAuthResult", "2");
		} else if (resultCode == 30001) {
			resultType = "RESULT_CONFIRMLOCK_UNSUPPORTED";
			mApplication.setGlobalObject("FujitsuAuthResult", "1");
			setFujitsuTouchidSupported("1");
		} else if (resultCode == 40001) {
			resultType = "RESULT_UNAVAILABLE_BIOMETRICS_SETTING";
			mApplication.setGlobalObject("FujitsuAuthResult", "4");
		} else {
			resultType = new StringBuffer("Unknown Result Code").append(
					String.valueOf(resultCode)).toString();
			mApplication.setGlobalObject("FujitsuAuthResult", "3");
		}
		pincodeTouchIDFujitsuHelper.stop(activity);
		Log.v(TAG, "FujitsuAPI Result=" + resultType);
	}

	/**
	 * Handles a stored result while the mode is '1'. It returns false after success, after a retry
	 * dialog for result '1' or after a retry for result '2'. It returns true in the other cases,
	 * including both result '4' dialogs, any other mode, a null or '3' result, and a touch-ID mode
	 * other than 4, 1 or 3.
	 */
	public boolean isFujitsuAppLockResult(final int requestCode) {

		String mode = (String) mApplication.getGlobalObject("FujitsuAuthMode");
		String result = (String) mApplication
				.getGlobalObject("FujitsuAuthResult");

		if ("1".equals(mode)) {
			mApplication.setGlobalObject("FujitsuAuthMode", "1");
			if ("0".equals(result)) {
				// success
				mApplication.setGlobalObject("FujitsuAuthResult", null);
				return false;
			} else if ("1".equals(result)) {
				// not auth
				if (touchidUtil.getTouchidMode() == 4) {
					String message = "";
					if (ConfirmLockLauncher.isNotBiometric()) {
						message = activity
								.getString(StringRes2.Fingerprint_Fujitsu_Alert_Confirm_description);
					} else {
						message = activity
								.getString(StringRes2.Fingerprint_Alert_Confirm_description);
					}
					String title = activity
							.getString(StringRes2.Fingerprint_Alert_Confirm_title);
					// Dismissing the alert clears the result and starts the check again with the
					// same requestCode, so its outcome returns through the same path.
					AlertCallback call = new AlertCallback() {

						@Override
						public void perform() {
							mApplication
									.setGlobalObject("FujitsuAuthResult",
											null);
							onFujitsuTerminalActivity(requestCode);
						}
					};
					activity.showAlert(title, message, call);

					return false;
				} else if (touchidUtil.getTouchidMode() == 1
						|| touchidUtil.getTouchidMode() == 3) {

					// isFujitsuPincode
					if (isFujitsuPincodeErrorCountMax()) {
						// At the failure limit the flow ends: the activity finishes, the result is
						// cleared, the mode is switched to login ('0') and standard logout runs.
						activity.finish();
						mApplication.setGlobalObject("FujitsuAuthResult", null);
						mApplication.setGlobalObject("FujitsuAuthMode", "0");
						activity.standardAuthLogout();
						return false;
					}
					String message = "";
					if (ConfirmLockLauncher.isNotBiometric()) {
						message = activity
								.getString(StringRes2.Fingerprint_Fujitsu_YesNo_Confirm_description);
					} else {
						message = activity
								.getString(StringRes2.Fingerprint_YesNo_Confirm_description);
					}
					String title = activity
							.getString(StringRes2.Fingerprint_Alert_Confirm_title);
					// Yes clears the result and starts the check again; No clears the result,
					// switches the mode to login and logs out.
					YesNoListener listener = new YesNoListener() {
						@Override
						public void performNo() {
							mApplication
									.setGlobalObject("FujitsuAuthResult",
											null);
							mApplication.setGlobalObject("FujitsuAuthMode", "0");
							activity.standardAuthLogout();
						}

						@Override
						public void performYes() {
							mApplication
									.setGlobalObject("FujitsuAuthResult",
											null);
							onFujitsuTerminalActivity(requestCode);
						}
					};
					activity.showYesNoDialog(title, message, listener);
					return false;
				} else {
					return true;
				}

			} else if ("2".equals(result)) {
				// Result '2' is retried at once only when touch ID is in use, and the result is
				// cleared after the new start call.
				if (touchidUtil.isUsedTouchID()) {
					onFujitsuTerminalActivity(requestCode);
					mApplication.setGlobalObject("FujitsuAuthResult", null);
					return false;
				}
			} else if ("4".equals(result)) {
				if (touchidUtil.getTouchidMode() == 4) {
					String message = activity
							.getString(StringRes2.Fingerprint_Fujitsu_enrolled_description);
					String title = activity
							.getString(StringRes2.Fingerprint_Alert_Confirm_title);
					touchidUtil.showAlertDialog(activity, title, message,
							new AlertClickHandler() {
								@Override
								public void perform() {
									// Setting the return flag lets the return-setting check below
									// finish the activity when the user comes back from security
									// settings.
									mApplication
											.setGlobalObject(
													"PincodeTouchidReturnSetting",
													"1");
									mApplication
											.setGlobalObject("FujitsuAuthResult",
													null);
									Intent intent = new Intent(
											Settings.ACTION_SECURITY_SETTINGS);

									intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

									activity.startActivity(intent);
								}
							});
					return true;
				} else if (touchidUtil.getTouchidMode() == 1
						|| touchidUtil.getTouchidMode() == 3) {
					String message = activity
							.getString(StringRes2.Fingerprint_Fujitsu_enrolled_description_YesNo);
					// The first choice sets the return flag, clears the result and opens security
					// settings; the second switches to login mode, clears the result and logs out.
					SelectClickHandler selectHandler = new SelectClickHandler() {
						@Override
						public void perform2nd() {
							mApplication.setGlobalObject("FujitsuAuthMode", "0");
							mApplication.setGlobalObject("FujitsuAuthResult",
									null);
							activity.standardAuthLogout();
						}

						@Override
						public void perform1st() {
							mApplication
									.setGlobalObject(
											"PincodeTouchidReturnSetting",
											"1");
							mApplication
									.setGlobalObject("FujitsuAuthResult",
											null);
							Intent intent = new Intent(
									Settings.ACTION_SECURITY_SETTINGS);

							intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

							activity.startActivity(intent);
						}
					};
					String title = activity
							.getString(StringRes2.Fingerprint_Alert_Confirm_title);
					touchidUtil.showSelectDialog(activity, title, message,
							selectHandler);
				} else {
					return true;
				}

			}

		}
		return true;
	}

	/**
	 * True only when the mode is '1' and an app-lock dialog has set the return flag. The flag is
	 * then cleared and the activity finished, so the flag is acted on only once.
	 */
	public boolean isFujitsuAppLockReturnSetting() {

		String mode = (String) mApplication.getGlobalObject("FujitsuAuthMode");
		String result = (String) mApplication
				.getGlobalObject("PincodeTouchidReturnSetting");
		if ("1".equals(mode) && "1".equals(result)) {
			mApplication.setGlobalObject("PincodeTouchidReturnSetting", null);
			activity.finish();
			return true;
		}
		return false;
	}

	/**
	 * Login counterpart of the app-lock check. It clears both the result and the mode before
	 * branching, so each stored result is handled once. Unlike the app-lock version, it returns
	 * false for both result '4' dialogs, and retries from the dialogs set the mode back to '0'
	 * before starting again.
	 */
	public boolean isFujitsuLoginResult(final int requestCode) {

		String mode = (String) mApplication.getGlobalObject("FujitsuAuthMode");
		String result = (String) mApplication
				.getGlobalObject("FujitsuAuthResult");

		if ("0".equals(mode)) {
			mApplication.setGlobalObject("FujitsuAuthResult", null);
			mApplication.setGlobalObject("FujitsuAuthMode", null);
			if ("0".equals(result)) {
				// success

				return false;
			} else if ("1".equals(result)) {
				// not auth
				if (touchidUtil.getTouchidMode() == 4) {
					String message = "";
					if (ConfirmLockLauncher.isNotBiometric()) {
						message = activity
								.getString(StringRes2.Fingerprint_Fujitsu_Alert_Confirm_description);
					} else {
						message = activity
								.getString(StringRes2.Fingerprint_Alert_Confirm_description);
					}
					String title = activity
							.getString(StringRes2.Fingerprint_Alert_Confirm_title);
					AlertCallback call = new AlertCallback() {

						@Override
						public void perform() {
							setTouchidFujitsuAuthModeLogin();
							onFujitsuTerminalActivity(requestCode);
						}
					};
					activity.showAlert(title, message, call);

					return false;
				} else if (touchidUtil.getTouchidMode() == 1
						|| touchidUtil.getTouchidMode() == 3) {

					// isFujitsuPincode
					if (isFujitsuPincodeErrorCountMax()) {
						// At the failure limit the user is logged out with no dialog; the globals
						// were already cleared above.
						activity.standardAuthLogout();
						return false;
					}
					String message = "";
					if (ConfirmLockLauncher.isNotBiometric()) {
						message = activity
								.getString(StringRes2.Fingerprint_Fujitsu_YesNo_Confirm_description);
					} else {
						message = activity
								.getString(StringRes2.Fingerprint_YesNo_Confirm_description);
					}
					String title = activity
							.getString(StringRes2.Fingerprint_Alert_Confirm_title);
					YesNoListener listener = new YesNoListener() {
						@Override
						public void performNo() {
							activity.standardAuthLogout();
						}

						@Override
						public void performYes() {
							setTouchidFujitsuAuthModeLogin();
							onFujitsuTerminalActivity(requestCode);
						}
					};
					activity.showYesNoDialog(title, message, listener);
					return false;
				} else {
					return true;
				}

			} else if ("2".equals(result)) {
				if (touchidUtil.isUsedTouchID()) {
					onFujitsuTerminalActivity(requestCode);

					return false;
				}
			} else if ("4".equals(result)) {
				if (touchidUtil.getTouchidMode() == 4) {
					String message = activity
							.getString(StringRes2.Fingerprint_Fujitsu_enrolled_description);
					String title = activity
							.getString(StringRes2.Fingerprint_Alert_Confirm_title);
					touchidUtil.showAlertDialog(activity, title, message,
							new AlertClickHandler() {
								@Override
								public void perform() {
									Intent intent = new Intent(
											Settings.ACTION_SECURITY_SETTINGS);

									intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

									activity.startActivity(intent);
								}
							});
					return false;
				} else if (touchidUtil.getTouchidMode() == 1
						|| touchidUtil.getTouchidMode() == 3) {
					String message = activity
							.getString(StringRes2.Fingerprint_Fujitsu_enrolled_description_YesNo);
					SelectClickHandler selectHandler = new SelectClickHandler() {
						@Override
						public void perform2nd() {
							activity.standardAuthLogout();
						}

						@Override
						public void perform1st() {
							Intent intent = new Intent(
									Settings.ACTION_SECURITY_SETTINGS);

							intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

							activity.startActivity(intent);
						}
					};
					String title = activity
							.getString(StringRes2.Fingerprint_Alert_Confirm_title);
					touchidUtil.showSelectDialog(activity, title, message,
							selectHandler);
					return false;
				} else {
					return true;
				}

			}

		}
		return true;
	}

	/**
	 * Counts one more failed PIN attempt in the error-count global and reports whether the count
	 * reached five times the logout maximum. When it does, the counter is reset to '0'. Example:
	 * with a maximum of 2 the limit is 10; a stored '8' becomes 9 and is saved, and the next call
	 * reaches 10, stores '0' and returns true. A missing counter starts at 0, so the first call
	 * stores '1'.
	 */
	protected boolean isFujitsuPincodeErrorCountMax() {
		int maxCount = touchidUtil.getTouchidLogoutMax();
		String currentCountStr = (String) mApplication
				.getGlobalObject("FujitsuErrCount");
		int count = 0;
		if (currentCountStr != null) {
			count = Integer.parseInt(currentCountStr);
		}
		int unFujitsuPincodeErrorCount = count + 1;
		if (unFujitsuPincodeErrorCount >= (maxCount * 5)) {
			mApplication.setGlobalObject("FujitsuErrCount", "0");
			return true;
		} else {
			Log.d(TAG, "Max Error Count=" + maxCount + " Current Error Count="
					+ unFujitsuPincodeErrorCount);
			mApplication.setGlobalObject("FujitsuErrCount",
					Integer.toString(unFujitsuPincodeErrorCount));
		}
		return false;
	}

	/**
	 * A missing flag or '0' means supported; any other value, such as the '1' written for an
	 * unsupported result, means not supported.
	 */
	public boolean isFujitsuTouchidSupported() {
		String supported = (String) mApplication
				.getGlobalObject("FujitsuUnsupportedTerminal");
		if (supported == null) {
			return true;
		} else if (supported.equals("0")) {
			return true;
		}
		return false;
	}

	/**
	 * Keeps app-lock mode '1' and otherwise sets login mode '0', so the later result is read by
	 * the matching check. A start result of -1 marks the terminal unsupported and 0 marks it
	 * supported; other values leave the flag unchanged.
	 */
	public void onFujitsuTerminalActivity(final int requestCode) {
		Log.d(TAG, "onFujitsuTerminalActivity()");
		String mode = (String) mApplication.getGlobalObject("FujitsuAuthMode");
		if (!"1".equals(mode)) {
			mApplication.setGlobalObject("FujitsuAuthMode", "0");
		}
		int result = pincodeTouchIDFujitsuHelper.start(activity, requestCode);
		if (result == -1) {
			setFujitsuTouchidSupported("1");
		} else if (result == 0) {
			setFujitsuTouchidSupported("0");
		}
	}

	/**
	 * The flag is written once: it is stored only while unset, so the first verdict sticks.
	 * Example: -1 from start stores '1', and a later 0 no longer changes it.
	 */
	public void setFujitsuTouchidSupported(final String value) {
		String supported = (String) mApplication
				.getGlobalObject("FujitsuUnsupportedTerminal");
		if (supported == null) {
			mApplication.setGlobalObject("FujitsuUnsupportedTerminal", value);
		}
	}

	public void setTouchidFujitsuAuthModeAppLock() {
		mApplication.setGlobalObject("FujitsuAuthMode", "1");
	}

	public void setTouchidFujitsuAuthModeLogin() {
		mApplication.setGlobalObject("FujitsuAuthMode", "0");
	}
}
