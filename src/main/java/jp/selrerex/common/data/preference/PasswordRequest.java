package jp.selrerex.common.data.preference;

import jp.selrerex.common.data.ApiRequest;

/**
 *
 * サービスパスワード更新リクエスト
 * 
 *
 */

public class PasswordRequest extends ApiRequest {
	/** パスワード */
	public static final String PASSWORD_KEY = "password";
	/** パスワード(再入力) */
	public static final String CONFIRM_KEY = "password2";
	
	/** パスワード */
	private String mPassword;
	/** パスワード(再入力) */
	private String mConfirm;
	
	/**
	 * コンストラクタ
	 * @param session セッションID
	 * @param password 変更後のパスワード
	 * @param confirm (再入力)
	 */
	public PasswordRequest(String session, String password, String confirm) {
		super(session);
		
		// Both values are kept as given and not compared here; savePassword sends them as two
		// separate parameters.
		mPassword = password;
		mConfirm = confirm;
	}
	
	/**
	 * (再入力)を取得する<br>
	 * @return 再入力のパスワード
	 */
	public String getConfirm() {
		return mConfirm;
	}
	
	/**
	 * 変更後パスワードを取得する<br>
	 * @return 変更後のパスワード
	 */
	public String getPassword() {
		return mPassword;
	}
}
