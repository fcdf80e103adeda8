package jp.selrerex.common.data.securematrix;

import jp.selrerex.common.data.ApiRequest;

/**
 * セキュアマトリクス認証時のリクエスト引数
 */
public class SecureMatrixAuthRequest extends ApiRequest {
	
	/** パラメータのキー文字列(ユーザ名) */
	public static final String USERNAME_KEY = "username";
	/** パラメータのキー文字列(認証キー) */
	public static final String AUTHKEY_KEY = "authKey";
	/** パラメータのキー文字列(パスワード) */
	public static final String PASSWORD_KEY = "password";
	/** パラメータのキー文字列(マトリクスシード) */
	public static final String MATRIXSEED_KEY = "matrixSeed";
	/** パラメータのキー文字列(文字チェック) */
	public static final String CHARCHECK_KEY = "charCheck";
	/** パラメータのキー文字列(バージョン) */
	public static final String VERSION_KEY = "version";
	/** パラメータのキー文字列(セキュアマトリクスのセッションCookie) */
	public static final String SECUREMATRIXSESSIONCOOKIE_KEY = "secureMatrixSessionCookie";
	/** パラメータのキー文字列(設定タイプ) */
	public static final String CONFTYPE_KEY = "confType";
	/** パラメータのキー文字列(モバイルID) */
	public static final String MOBILEID_KEY = "mobileID";
	/** パラメータのキー文字列(変更先のパスワード1) */
	public static final String NEWPASSWORD1_KEY = "newPassword1";
	/** パラメータのキー文字列(変更先のパスワード2) */
	public static final String NEWPASSWORD2_KEY = "newPassword2";

}
