package jp.selrerex.android.data.file;

/**
 * Credentials entered on a login screen, kept as global object "LoginData" while the licence
 * screen is shown.
 */
public class LoginData {

	private String mLoginId;
	private String mPassword;
	private String mAuthKey;

	public String getLoginId() {
		return mLoginId;
	}

	public void setLoginId(String value) {
		mLoginId = value;
	}

	public String getPassword() {
		return mPassword;
	}

	public void setPassword(String value) {
		mPassword = value;
	}

	public String getAuthKey() {
		return mAuthKey;
	}

	public void setAuthKey(String value) {
		mAuthKey = value;
	}
}
