/*
 * Screen where the user types a new password and its confirmation, then saves them through a
 * network call. The done button builds a request from both trimmed fields and the session id,
 * shows a progress dialog and starts background access under STATUS_SAVE_PASSWORD. doNetAccess
 * routes that id to the preference API, and postNetAccess then stores the password locally and
 * closes the screen. When the intent marks the password as expired, the back button is hidden and
 * the back key is consumed. Otherwise, leaving while either field holds text asks for confirmation
 * first.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.preference.PasswordRequest;
import jp.selrerex.common.data.preference.PasswordResponse;
import jp.selrerex.common.data.preference.PreferenceApi;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

public class PasswordSettingActivity extends TimerBaseActivity {

	/**
	 * Intent extra key; when true, the screen offers no way back out.
	 */
	public static final String IS_PASSWORD_EXPIRED = "bPwdExpired";
	/**
	 * Request id that links doSavePassword, doNetAccess and postNetAccess for the save call.
	 */
	public static final int STATUS_SAVE_PASSWORD = 100;

	private EditText mPassword;
	private EditText mConfirm;

	private boolean mPwdExpired;

	/**
	 * Answering no keeps the screen and its typed text; yes finishes without saving.
	 */
	final void confirmBackAction() {
		showYesNoDialog(getString(StringRes2.YesNo_NoticeTitle), getString(StringRes2.YesNo_CancelBeforeSave),
				new YesNoListener() {
					@Override
					public void performNo() {
					}

					@Override
					public void performYes() {
						finish();
					}
				});
	}

	final void doSavePassword() {
		// Both values are trimmed, so surrounding spaces are never sent.
		String password = mPassword.getText().toString().trim();
		String confirm = mConfirm.getText().toString().trim();

		PasswordRequest req = new PasswordRequest(getSessionId(), password, confirm);
		String msg = getString(StringRes2.NetDialog_SavePasswordMessage);
		showNetDialog(msg);
		startNetAccess(STATUS_SAVE_PASSWORD, req);
	}

	/**
	 * True when at least one field is non-empty; the back button and back key use it to decide
	 * whether to ask first.
	 */
	final boolean isEdit() {
		boolean bPassword = false;
		boolean bConfirm = false;
		bPassword = !StringUtils.isEmpty(mPassword.getText().toString());
		bConfirm = !StringUtils.isEmpty(mConfirm.getText().toString());
		return (bPassword || bConfirm);
	}

	private PasswordResponse savePassword(PasswordRequest req) throws
			HttpException, ConnectionException2, ServerException {
		PreferenceApi api = getDataAccessInstance(PreferenceApi.class);
		return api.savePassword(req);
	}

	@Override
	protected ApiResponse doNetAccess(int id, ApiRequest api) throws NetAccessException {
		// Other ids go to the base class; the cast below relies on this id being started only with
		// a PasswordRequest, as doSavePassword does.
		if (id != STATUS_SAVE_PASSWORD) {
			return super.doNetAccess(id, api);
		}
		return savePassword((PasswordRequest) api);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.passwordsetting);
		setInstanceDataName();

		Intent intent = getIntent();
		mPwdExpired = intent.getBooleanExtra(IS_PASSWORD_EXPIRED, false);

		mPassword = (EditText) findViewById(IdRes.PasswordSetting_Password);
		mConfirm = (EditText) findViewById(IdRes.PasswordSetting_Confirm);

		View view = findViewById(IdRes.PasswordSetting_Navigatation);
		Button back_btn = (Button) view.findViewById(IdRes.Navigation_BackBtn);
		// INVISIBLE hides the button but keeps its layout space; no listener is attached in this
		// case.
		if (mPwdExpired) {
			back_btn.setVisibility(View.INVISIBLE);
		} else {
			back_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isEdit()) {
						confirmBackAction();
					} else {
						finish();
					}
				}
			});
		}

		view = findViewById(IdRes.PasswordSetting_Navigatation);
		Button ok_btn = (Button) view.findViewById(IdRes.Navigation_DoneBtn);
		ok_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSavePassword();
			}
		});

		killToolbar();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes the key, so the activity stays open.
			if (mPwdExpired) {
				return true;
			}
			if (isEdit() == true) {
				confirmBackAction();
				return true;
			}
		}
		// Other keys, and back with both fields empty, get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected boolean postNetAccess(int id, ApiResponse api) {
		// When the base class rejects the result, this method returns before dismissing the dialog
		// or storing anything.
		if (super.postNetAccess(id, api) == false) {
			return false;
		}
		dismissNetDialog();

		switch (id) {
		case STATUS_SAVE_PASSWORD: {
			// Re-reads the field, trimmed the same way as in doSavePassword, and stores it locally
			// before closing.
			String password = mPassword.getText().toString().trim();
			PincodeUtil.setPassword(mAppPrefs, password, this);
			finish();
			break;
		}
		}
		return true;
	}
}
