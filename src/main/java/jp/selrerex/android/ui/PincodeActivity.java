/*
 * Pin code screen built on the base activity's pincode support. It hides the toolbar and, unless
 * the application reports it can exit, sets up the pincode view with the touch-ID mode from the
 * intent. Each resume resets the view's input count to zero.
 */
package jp.selrerex.android.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import jp.selrerex.common.data.NetAccessListener;

public class PincodeActivity extends TimerBaseActivity implements NetAccessListener {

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
		// Skips the base login check when reached from the login activity.
		if (fromLoginActivity==true) {
			return;
		}
		super.checkLogin();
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
		// Keys other than back always get the base handling. Back gets it only when isGalaho() is
		// true and the pin view exists; otherwise it returns false.
		if((isGalaho() == true && pincodeView != null) || keyCode != KeyEvent.KEYCODE_BACK){
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		pincodeView.addNumber(0);
	}
}
