/*
 * Serializable bundle of what a login yields: login ID, auth key, auth session ID, accounts,
 * services, a redirect URL and the secure-browser flag. Most fields have both a getter and a
 * setter, but redirectUrl can only be written here and password can only be read.
 */
package jp.selrerex.common.data.auth;

import java.io.Serializable;
import java.util.List;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

public class LoginInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * List references are stored as given, without copying.
	 */
	private List<ServiceAccount> accountList;
	private String authKey;
	private String authSessionId;
	private String loginId;
	/** A web login has no password: the server takes authSessionID; this placeholder passes the login's empty-password check (as VPNSSOLoginActivity's). */
	private String password = "DUMMY_PASSWORD";
	private List<ServiceItem> serviceItemList;
	private String redirectUrl;
	private boolean useSecureBrowser;

	public LoginInfo() {
	}

	public List<ServiceAccount> getAccountList() {
		return accountList;
	}

	public String getAuthKey() {
		return authKey;
	}

	public String getAuthSessionId() {
		return authSessionId;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getPassword() {
		return password;
	}

	public List<ServiceItem> getServiceItemList() {
		return serviceItemList;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show here.
	 */
	public void setAccountList(List<ServiceAccount> accountList) {
		this.accountList = accountList;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public void setAuthSessionId(String authSessionId) {
		this.authSessionId = authSessionId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public void setServiceItemList(List<ServiceItem> serviceItemList) {
		this.serviceItemList = serviceItemList;
	}

	public void setUseSecureBrowser(boolean useSecureBrowser) {
		this.useSecureBrowser = useSecureBrowser;
	}

	/**
	 * Named without "is"; it returns false until setUseSecureBrowser(true) is called.
	 */
	public boolean useSecureBrowser() {
		return useSecureBrowser;
	}
}
