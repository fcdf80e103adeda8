/*
 * Base class for the states of the matrix password setting screen. Each state carries four rand
 * strings and a confirm flag. Subclasses decide what the left and right navigation buttons do and
 * which title and button labels appear. They do this by calling back into
 * SecureMatrixPasswordSettingInputActivity.
 */
package jp.selrerex.android.ui;

import java.io.Serializable;

/**
 * 暗証番号テーブル認証画面の状態を表す抽象クラスです
 */
abstract class MatrixPasswordInputState implements Serializable {
	private static final long serialVersionUID = 258784879277622409L;
	
	/**
	 * These stay null when the two-argument constructor is used. PasswordConfirmState is built
	 * that way and overrides the getters instead.
	 */
	private String rand1;
	private String rand2;
	private String rand3;
	private String rand4;
	/**
	 * This is a boxed Boolean, so it holds null if a caller passes null; isConfirmMatrix returns
	 * it unchanged.
	 */
	private Boolean isConfirmMatrix;
	
	final SecureMatrixPasswordSettingInputActivity activity;
	
	/**
	 * コンストラクタ
	 * 
	 * @param activity 対象の画面
	 */
	public MatrixPasswordInputState(
			SecureMatrixPasswordSettingInputActivity activity,
			Boolean isConfirmMatrix) {
		super();
		this.activity = activity;
		this.isConfirmMatrix = isConfirmMatrix;
	}

	public MatrixPasswordInputState(
			SecureMatrixPasswordSettingInputActivity activity,
			String rand1,
			String rand2,
			String rand3,
			String rand4,
			Boolean isConfirmMatrix) {
		super();
		this.activity = activity;
		this.rand1 = rand1;
		this.rand2 = rand2;
		this.rand3 = rand3;
		this.rand4 = rand4;
		this.isConfirmMatrix = isConfirmMatrix;
	}
	
	public String getRand1() {
		return rand1;
	}
	
	public String getRand2() {
		return rand2;
	}
	
	public String getRand3() {
		return rand3;
	}
	
	public String getRand4() {
		return rand4;
	}
	
	public Boolean isConfirmMatrix() {
		return isConfirmMatrix;
	}
	
	public abstract void OnLefButtonClicked();
	public abstract void OnRightButtonClicked();
	
	public abstract CharSequence getNavigationTitleName();
	public abstract CharSequence getLeftNavigationButtonName();
	public abstract CharSequence getRightNavigationButtonName();
	
}
