/*
 * Pin code screen for a touch-ID flow. It hides the toolbar and, unless the application reports it
 * can exit, sets up the pincode view with the intent's touch-ID mode. Before each resume it sets
 * an auth mode global from the lock screen mode. After any activity result it marks the initial
 * login. It ignores the back key and shows the touch-ID view only while logged in.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import jp.selrerex.common.data.NetAccessListener;

public class PincodeTouchIDFujitsuActivity extends TimerBaseActivity implements NetAccessListener{

	@Override
	protected void autoLogout() {
		SharedPreferences.Editor editor = mAppPrefs.edit();
		// Sets TOPBUTTON to ON before logging out; the screen closes only if the logout left the
		// app logged out.
		editor.putString("TOPBUTTON", "ON");
		editor.commit();
		pincodeLogout();
		if (mApplication.isLogin() == false) {
			finish();
		}
	}

	@Override
	public void checkLogin() {
		if (fromLoginActivity==true) {
			return;
		}
		super.checkLogin();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Applies to every returning result, whatever its request or result code.
		setInitLogin(true);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logined = mApplication.isLogin();
		killToolbar();
		if (mApplication.canExit() == false) {
			initPincodeView(10, getIntent().getIntExtra("TOUCHID_MODE", 0));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false without the base handling, unlike PincodeActivity, which can pass it
		// on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// lock screen mode 5 enables the Fujitsu auth mode flag
		setGlobalObject("FujitsuAuthMode",
				(getAppLockScreenMode()==5) ? "1" : null);

		// Runs after the global has been set; any lock screen mode other than 5 leaves it null.
		super.onResume();
		pincodeView.addNumber(0);
	}

	@Override
	public void viewTouchID(int requestCode) {
		// While logged out the request is dropped and no touch-ID view is shown.
		if (mApplication.isLogin() == true) {
			super.viewTouchID(requestCode);
		}
	}
}
