/*
 * Collects optional prefill credentials for a primary and a secondary account plus success and
 * error targets, and renders the ones that are set as a URL-encoded query string. The getters
 * return the raw, unencoded values.
 */
package jp.selrerex.android.ui.util;

public class LoginUrlParams {
	private String mPrefillUserName;
	private String mPrefillPassword;
	private String mPrefillUserName2;
	private String mPrefillPassword2;
	private String mOnSuccess;
	private String mOnError;

	/**
	 * Fields appear in fixed order: primary user and password, secondary user and password,
	 * onsuccess, onerror. Null ones are skipped, and '&' goes only between present items. For
	 * example, with only the primary user and onerror set the result is
	 * "prefill_username=<encoded>&onerror=<encoded>". With nothing set the result is "".
	 */
	public String getParameterStr() {
		StringBuffer sb = new StringBuffer();

		if (mPrefillUserName != null) {
			sb.append("prefill_username=");
			sb.append(AnyConnectHelper.getUrlEncode(mPrefillUserName));
		}
		if (mPrefillPassword != null) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append("prefill_password=");
			sb.append(AnyConnectHelper.getUrlEncode(mPrefillPassword));
		}
		if (mPrefillUserName2 != null) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append("prefill_secondary_username=");
			sb.append(AnyConnectHelper.getUrlEncode(mPrefillUserName2));
		}
		if (mPrefillPassword2 != null) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append("prefill_secondary_password=");
			sb.append(AnyConnectHelper.getUrlEncode(mPrefillPassword2));
		}
		if (mOnSuccess != null) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append("onsuccess=");
			sb.append(AnyConnectHelper.getUrlEncode(mOnSuccess));
		}
		if (mOnError != null) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append("onerror=");
			sb.append(AnyConnectHelper.getUrlEncode(mOnError));
		}

		return sb.toString();
	}

	public String getOnError() {
		return (mOnError);
	}

	public String getOnSuccess() {
		return (mOnSuccess);
	}

	public String getPrefillPassword() {
		return (mPrefillPassword);
	}

	public String getPrefillSecondaryPassword() {
		return (mPrefillPassword2);
	}

	public String getPrefillSecondaryUserName() {
		return (mPrefillUserName2);
	}

	public String getPrefillUserName() {
		return (mPrefillUserName);
	}

	public void setOnError(String onError) {
		mOnError = onError;
		return;
	}

	public void setOnSuccess(String onSuccess) {
		mOnSuccess = onSuccess;
		return;
	}

	public void setPrefillPassword(String prefillPassword) {
		mPrefillPassword = prefillPassword;
		return;
	}

	public void setPrefillSecondaryPassword(String prefillPassword) {
		mPrefillPassword2 = prefillPassword;
		return;
	}

	public void setPrefillSecondaryUserName(String prefillUserName) {
		mPrefillUserName2 = prefillUserName;
		return;
	}

	public void setPrefillUserName(String prefillUserName) {
		mPrefillUserName = prefillUserName;
		return;
	}
}
