/*
 * State for entering the current matrix password. The right button checks the input, then starts
 * the secure matrix connection with a state code chosen from login status. The left button closes
 * the screen as cancelled. The title and button labels come from StringRes2 through the activity.
 */
package jp.selrerex.android.ui;

import android.app.Activity;

import jp.selrerex.android.res.StringRes2;

/**
 * 旧暗証番号入力状態を表すクラスです
 */
class OldPasswordInputState extends MatrixPasswordInputState {
	private static final long serialVersionUID = 5467731081570218147L;
	
	final SecureMatrixPasswordSettingInputActivity activity;

	/**
	 * コンストラクタ
	 * 
	 * @param activity 対象の画面
	 */
	public OldPasswordInputState(
			SecureMatrixPasswordSettingInputActivity activity, 
			String rand1,
			String rand2,
			String rand3,
			String rand4,
			Boolean isConfirmMatrix) {
		super(activity, rand1, rand2, rand3, rand4, isConfirmMatrix);
		this.activity = activity;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void	OnLefButtonClicked() {
		// Cancels the whole screen with RESULT_CANCELED and no result data.
		activity.backToPreviousActivity(Activity.RESULT_CANCELED, null);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void OnRightButtonClicked() {
		
		// 入力チェック
		if (!activity.checkInput()) {
			// Invalid input ends the click here, with no connection.
			return;
		}
		
		int passwordState;
		// The code is 5 when isLogin is true and 2 otherwise. It goes to doSecureMatrix with the
		// true flag.
		if (activity.isLogin()) {
			passwordState = 5;
		} else {
			passwordState = 2;
		}
		
		// 接続を実行する
		activity.doSecureMatrix(passwordState, true);

	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public CharSequence getNavigationTitleName() {
		return activity.getString(StringRes2.SecureMatrixRandamTable_TitleLabel_OldPasswordInput);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public CharSequence getLeftNavigationButtonName() {
		return activity.getString(StringRes2.SecureMatrixRandamTable_BtnLabel_Back);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public CharSequence getRightNavigationButtonName() {
		return activity.getString(StringRes2.SecureMatrixRandamTable_BtnLabel_Cert);
	}

	
}
