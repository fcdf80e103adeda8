/*
 * Confirmation step for a newly entered matrix password. The left button returns to the first
 * new-password state using the response's matrix 1 rand values. It then re-enables the button and
 * redraws the number table. The right button checks the input and starts the secure matrix
 * connection.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.res.StringRes2;

class NewPasswordConfirmEditState extends MatrixPasswordInputState {
	private static final long serialVersionUID = -7841986294539021366L;
	
	/**
	 * Same object as the superclass activity field; this class's methods use this copy.
	 */
	final SecureMatrixPasswordSettingInputActivity activity;

	/**
	 * コンストラクタ
	 * 
	 * @param activity 対象の画面
	 */
	public NewPasswordConfirmEditState(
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
		// 暗証番号入力状態1に戻る
		activity.changeStateToSMXPasswordChange_1(
				activity.mResponse.getMatrix1Rand1(),
				activity.mResponse.getMatrix1Rand2(),
				activity.mResponse.getMatrix1Rand3(),
				activity.mResponse.getMatrix1Rand4(),
				false
			);
		//次へボタンの無効解除する
		activity.unlockButton();
		// The table is redrawn with the same matrix 1 values just given to the state change, so
		// the numbers on screen match the state's rands.
		activity.updateRandNumTable(
				activity.mResponse.getMatrix1Rand1(),
				activity.mResponse.getMatrix1Rand2(),
				activity.mResponse.getMatrix1Rand3(),
				activity.mResponse.getMatrix1Rand4());
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void OnRightButtonClicked() {
		int passwordState;
		
		// 入力チェック
		if (!activity.checkInput()) {
			// If the input check fails, the state stays as it is and no connection is made.
			return;
		}

		// The state code depends on login status: 6 when isLogin is true, 3 otherwise. The true
		// flag below is passed unchanged to doSecureMatrix.
		if (activity.isLogin()) {
			passwordState = 6;
		} else {
			passwordState = 3;
		}
		
		// 接続を実行する
		activity.doSecureMatrix(passwordState, true);
		
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public CharSequence getNavigationTitleName() {
		return activity.getString(StringRes2.SecureMatrixRandamTable_TitleLabel_NewPasswordInput2);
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
		return activity.getString(StringRes2.SecureMatrixRandamTable_BtnLabel_Edit);
	}

	
}
