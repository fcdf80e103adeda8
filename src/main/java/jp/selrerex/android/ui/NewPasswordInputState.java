/*
 * First step of entering a new matrix password. The right button checks the input and keeps the
 * entered password in the activity's mPassword1. It then moves to the second new-password state
 * with the response's matrix 2 rand values and refreshes the navigation bar. Finally it clears the
 * input, unlocks the button and redraws the number table. The left button closes the screen as
 * cancelled.
 */
package jp.selrerex.android.ui;

import android.app.Activity;

import jp.selrerex.android.res.StringRes2;

class NewPasswordInputState extends MatrixPasswordInputState {
	private static final long serialVersionUID = -6781041485299174267L;
	
	final SecureMatrixPasswordSettingInputActivity activity;

	/**
	 * コンストラクタ
	 * 
	 * @param activity 対象の画面
	 */
	public NewPasswordInputState(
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
		// Leaving from this step cancels the whole screen with RESULT_CANCELED and no result data.
		activity.backToPreviousActivity(Activity.RESULT_CANCELED, null);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void OnRightButtonClicked() {
		// 入力チェック
		if (!activity.checkInput()) {
			// Invalid input stops here, so nothing is saved and the state does not change.
			return;
		}
		
		// パスワード保存
		activity.mPassword1 = activity.getPasswordText();
		
		// 暗証番号入力状態2に遷移する
		activity.changeStateToSMXPasswordChange_2(
				activity.mResponse.getMatrix2Rand1(),
				activity.mResponse.getMatrix2Rand2(),
				activity.mResponse.getMatrix2Rand3(),
				activity.mResponse.getMatrix2Rand4(),
				false);
		
		// ナビゲーションバーを更新する
		activity.refreshNavigationBar();
		
		// 入力中パスワードのクリア
		activity.clearPassword();
		
		//次へボタンの無効解除
		activity.unlockButton();
		// The table uses the same matrix 2 values just given to the new state. The password was
		// copied into mPassword1 above before clearPassword ran, so it survives the field being
		// cleared.
		activity.updateRandNumTable(
				activity.mResponse.getMatrix2Rand1(),
				activity.mResponse.getMatrix2Rand2(),
				activity.mResponse.getMatrix2Rand3(),
				activity.mResponse.getMatrix2Rand4());
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public CharSequence getNavigationTitleName() {
		return activity.getString(StringRes2.SecureMatrixRandamTable_TitleLabel_NewPasswordInput1);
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
		return activity.getString(StringRes2.SecureMatrixRandamTable_BtnLabel_Next2);
	}

	
}
