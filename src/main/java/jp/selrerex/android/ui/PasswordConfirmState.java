/*
 * Final confirmation state for the new matrix password. Instead of the single rand values held in
 * the superclass, it keeps four vectors of rand strings plus a shared index. The getters read the
 * element at that index. increment steps the index forward and wraps it. The right button starts
 * the connection without any input check.
 */
package jp.selrerex.android.ui;

import android.app.Activity;

import java.util.Vector;

import jp.selrerex.android.res.StringRes2;

class PasswordConfirmState extends MatrixPasswordInputState {
	private static final long serialVersionUID = -6798695419207328022L;
	
	/**
	 * Parallel lists; index count picks the current entry from each.
	 */
	Vector<String> rand1Vector;
	Vector<String> rand2Vector;
	Vector<String> rand3Vector;
	Vector<String> rand4Vector;
	
	/**
	 * Shared by all four getters; only increment changes it.
	 */
	private int count = 0;
	
	final SecureMatrixPasswordSettingInputActivity activity;

	/**
	 * コンストラクタ
	 * 
	 * @param activity 対象の画面
	 */
	public PasswordConfirmState(
			SecureMatrixPasswordSettingInputActivity activity, 
			Vector rand1Vector, 
			Vector rand2Vector, 
			Vector rand3Vector, 
			Vector rand4Vector, 
			Boolean isConfirmMatrix) {
		// Uses the constructor without rands, so the superclass rand fields stay null; the
		// overridden getters below replace them.
		super(activity, isConfirmMatrix);
		this.activity = activity;
		this.rand1Vector = rand1Vector;
		this.rand2Vector = rand2Vector;
		this.rand3Vector = rand3Vector;
		this.rand4Vector = rand4Vector;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void	OnLefButtonClicked() {
		activity.backToPreviousActivity(Activity.RESULT_CANCELED, null);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void OnRightButtonClicked() {
		
		int passwordState;
		// There is no checkInput here, unlike the other states. The code is 7 when logged in and 4
		// otherwise, and false is passed to doSecureMatrix.
		if (activity.isLogin()) {
			passwordState = 7;
		} else {
			passwordState = 4;
		}
		
		// 接続を実行する
		activity.doSecureMatrix(passwordState, false);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public CharSequence getNavigationTitleName() {
		return activity.getString(StringRes2.SecureMatrixRandamTable_TitleLabel_NewPasswordConfirm);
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
		return activity.getString(StringRes2.SecureMatrixRandamTable_BtnLabel_Complete);
	}

	@Override
	public String getRand1() {
		// If the index is past this vector's end, the getter returns an empty string instead of
		// throwing. The same holds for the other three getters.
		if(rand1Vector.size()<=count){
			return "";
		}
		return rand1Vector.get(count);
	}
	
	@Override
	public String getRand2() {
		if(rand2Vector.size()<=count){
			return "";
		}
		return rand2Vector.get(count);
	}
	
	@Override
	public String getRand3() {
		if(rand3Vector.size()<=count){
			return "";
		}
		return rand3Vector.get(count);
	}
	
	@Override
	public String getRand4() {
		if(rand4Vector.size()<=count){
			return "";
		}
		return rand4Vector.get(count);
	}
	
	/**
	 * The wrap depends only on rand1Vector's size. For example, with size 3 the index goes 0, 1,
	 * 2, 0. A shorter vector yields empty strings for the positions it lacks.
	 */
	public void increment(){
		count++;
		if (rand1Vector.size()<=count){
			count = 0;
		}
	}
}
