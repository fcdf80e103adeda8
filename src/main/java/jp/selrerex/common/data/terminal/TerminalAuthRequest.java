package jp.selrerex.common.data.terminal;

import jp.selrerex.common.data.ApiRequest;

/**
 * Credentials shared by terminal API requests. The KEY_ constants are the exact parameter names
 * sent to the server, case included, e.g. "contractID".
 */
public class TerminalAuthRequest extends ApiRequest {
	public static final String KEY_CONTRACT_ID = "contractID";
	public static final String KEY_USER_ID = "userID";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_MOBILE_ID = "mobileID";

	protected String mContractId;
	protected String mUserId;
	protected String mPassword;
	protected String mMobileId;

	/**
	 * No checks are made here. TerminalServiceImpl rejects an empty contractId, userId, password
	 * or mobileId when the call is made.
	 */
	public TerminalAuthRequest(String contractId, String userId, String password, String mobileId) {
		mContractId = contractId;
		mUserId = userId;
		mPassword = password;
		mMobileId = mobileId;
	}

	/**
	 * @return the contractId
	 */
	public String getContractId() {
		return mContractId;
	}
	/**
	 * @return the mobileId
	 */
	public String getMobileId() {
		return mMobileId;
	}
	/**
	 * @return the password
	 */
	public String getPassword() {
		return mPassword;
	}
	/**
	 * @return the userId
	 */
	public String getUserId() {
		return mUserId;
	}
	/**
	 * @param contractId the contractId to set
	 */
	public void setContractId(String contractId) {
		mContractId = contractId;
	}
	/**
	 * @param mobileId the mobileId to set
	 */
	public void setMobileId(String mobileId) {
		mMobileId = mobileId;
	}
	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		mPassword = password;
	}
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		mUserId = userId;
	}

}
