/*
 * Holds the signed-in user's settings from the login APIs as a plain bean on top of ApiResponse.
 * Every field is private, and its getter and setter store and return the value unchanged, with no
 * validation and no checks across fields. Until a setter runs, int fields read 0, boolean fields
 * read false and String fields read null. A caller therefore cannot tell an omitted value from an
 * explicit 0 or false. Most accessors follow the usual get, is and set names, but the pincode
 * setter and the two m-prefixed fields do not.
 */
package jp.selrerex.common.data.base;

import jp.selrerex.common.data.ApiResponse;

/**
 * ログインユーザーの設定値(ログイン系APIのレスポンス)
 */
public class UiDefaults extends ApiResponse {
	private static final long serialVersionUID = 1L;

	/** カレンダーUIの既定値(指定がない場合) */
	public static final int CALENDAR_UI_DEFAULT_VALUE = 0;

	/**
	 * Address, calendar and mail each have a default int and a selectable int stored separately;
	 * nothing here checks that a default agrees with its selectable value.
	 */
	private int addressUIDefault;
	private int addressUISelectable;
	private String apiKey;
	/**
	 * Kept as given and separate from any request's session id; it reads null until set.
	 */
	private String authSessionId;
	/**
	 * autoEnd and autoEndTime are independent: setting a time does not turn the flag on, and a
	 * false flag leaves the stored time in place.
	 */
	private boolean autoEnd;
	private int autoEndTime;
	/**
	 * autoOpenProviderNo reads 0 when unset, so 0 cannot be told apart from an absent provider
	 * number; autoOpenStatus is a raw string that reads null until set.
	 */
	private int autoOpenProviderNo;
	private String autoOpenStatus;
	/**
	 * CALENDAR_UI_DEFAULT_VALUE equals the int default 0, so an unset calendarUIDefault already
	 * reads as that value.
	 */
	private int calendarUIDefault;
	private int calendarUISelectable;
	private boolean changeApn;
	/**
	 * clientConnectionProfile, licenseVersion, serverVersion, status and version are kept as raw
	 * strings and are never parsed or compared here.
	 */
	private String clientConnectionProfile;
	private int displayFormat;
	private boolean enableAddressExport;
	private boolean enableAddressImport;
	private int formatExtortion;
	private String licenseVersion;
	private int mailUIDefault;
	private int mailUISelectable;
	/**
	 * The pincode-related ints are stored exactly as given; values such as pincodeMaxLen or
	 * pincodeTouchIDRetry are not applied or range-checked by this class.
	 */
	private int pincodeAppliLock;
	private int pincodeLogoutMax;
	private int pincodeMaxLen;
	private int pincodeSimpleLogin;
	private int pincodeTouchID;
	private int pincodeTouchIDRetry;
	private int pincodeTouchIDUsedStandard;
	private boolean pwdExpired;
	private String serverVersion;
	private String status;
	private int storageLevel;
	private String version;
	private boolean anyConnectEnableFlag;
	private boolean wifiAutoConnectFlag;
	private boolean signatureBlockEnable;
	private boolean sharedTerminal;
	/**
	 * The error message is stored apart from skipOtherLoginSequense and is not cleared when the
	 * flag is set to false.
	 */
	private boolean skipOtherLoginSequense;
	private String skipOtherLoginSequenseErrorMessage;
	/**
	 * The pincode flag is written through setisPincode and read through isPincode; there is no
	 * setPincode.
	 */
	private boolean pincode;
	/**
	 * These two fields keep the m prefix, and their accessors keep it too: getmTimeZoneType,
	 * setmTimeZoneType, ismPasswordUnMatch and setmPasswordUnMatch.
	 */
	private int mTimeZoneType;
	private boolean mPasswordUnMatch;

	public UiDefaults() {
	}

	public int getAddressUIDefault() {
		return addressUIDefault;
	}

	public void setAddressUIDefault(int addressUIDefault) {
		this.addressUIDefault = addressUIDefault;
	}

	public int getAddressUISelectable() {
		return addressUISelectable;
	}

	public void setAddressUISelectable(int addressUISelectable) {
		this.addressUISelectable = addressUISelectable;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getAuthSessionId() {
		return authSessionId;
	}

	public void setAuthSessionId(String authSessionId) {
		this.authSessionId = authSessionId;
	}

	public boolean isAutoEnd() {
		return autoEnd;
	}

	public void setAutoEnd(boolean autoEnd) {
		this.autoEnd = autoEnd;
	}

	public int getAutoEndTime() {
		return autoEndTime;
	}

	public void setAutoEndTime(int autoEndTime) {
		this.autoEndTime = autoEndTime;
	}

	public int getAutoOpenProviderNo() {
		return autoOpenProviderNo;
	}

	public void setAutoOpenProviderNo(int autoOpenProviderNo) {
		this.autoOpenProviderNo = autoOpenProviderNo;
	}

	public String getAutoOpenStatus() {
		return autoOpenStatus;
	}

	public void setAutoOpenStatus(String autoOpenStatus) {
		this.autoOpenStatus = autoOpenStatus;
	}

	public int getCalendarUIDefault() {
		return calendarUIDefault;
	}

	public void setCalendarUIDefault(int calendarUIDefault) {
		this.calendarUIDefault = calendarUIDefault;
	}

	public int getCalendarUISelectable() {
		return calendarUISelectable;
	}

	public void setCalendarUISelectable(int calendarUISelectable) {
		this.calendarUISelectable = calendarUISelectable;
	}

	public boolean isChangeApn() {
		return changeApn;
	}

	public void setChangeApn(boolean changeApn) {
		this.changeApn = changeApn;
	}

	public String getClientConnectionProfile() {
		return clientConnectionProfile;
	}

	public void setClientConnectionProfile(String clientConnectionProfile) {
		this.clientConnectionProfile = clientConnectionProfile;
	}

	public int getDisplayFormat() {
		return displayFormat;
	}

	public void setDisplayFormat(int displayFormat) {
		this.displayFormat = displayFormat;
	}

	public boolean isEnableAddressExport() {
		return enableAddressExport;
	}

	public void setEnableAddressExport(boolean enableAddressExport) {
		this.enableAddressExport = enableAddressExport;
	}

	public boolean isEnableAddressImport() {
		return enableAddressImport;
	}

	public void setEnableAddressImport(boolean enableAddressImport) {
		this.enableAddressImport = enableAddressImport;
	}

	public int getFormatExtortion() {
		return formatExtortion;
	}

	public void setFormatExtortion(int formatExtortion) {
		this.formatExtortion = formatExtortion;
	}

	public String getLicenseVersion() {
		return licenseVersion;
	}

	public void setLicenseVersion(String licenseVersion) {
		this.licenseVersion = licenseVersion;
	}

	public int getMailUIDefault() {
		return mailUIDefault;
	}

	public void setMailUIDefault(int mailUIDefault) {
		this.mailUIDefault = mailUIDefault;
	}

	public int getMailUISelectable() {
		return mailUISelectable;
	}

	public void setMailUISelectable(int mailUISelectable) {
		this.mailUISelectable = mailUISelectable;
	}

	public int getPincodeAppliLock() {
		return pincodeAppliLock;
	}

	public void setPincodeAppliLock(int pincodeAppliLock) {
		this.pincodeAppliLock = pincodeAppliLock;
	}

	public int getPincodeLogoutMax() {
		return pincodeLogoutMax;
	}

	public void setPincodeLogoutMax(int pincodeLogoutMax) {
		this.pincodeLogoutMax = pincodeLogoutMax;
	}

	public int getPincodeMaxLen() {
		return pincodeMaxLen;
	}

	public void setPincodeMaxLen(int pincodeMaxLen) {
		this.pincodeMaxLen = pincodeMaxLen;
	}

	public int getPincodeSimpleLogin() {
		return pincodeSimpleLogin;
	}

	public void setPincodeSimpleLogin(int pincodeSimpleLogin) {
		this.pincodeSimpleLogin = pincodeSimpleLogin;
	}

	public int getPincodeTouchID() {
		return pincodeTouchID;
	}

	public void setPincodeTouchID(int pincodeTouchID) {
		this.pincodeTouchID = pincodeTouchID;
	}

	public int getPincodeTouchIDRetry() {
		return pincodeTouchIDRetry;
	}

	public void setPincodeTouchIDRetry(int pincodeTouchIDRetry) {
		this.pincodeTouchIDRetry = pincodeTouchIDRetry;
	}

	public int getPincodeTouchIDUsedStandard() {
		return pincodeTouchIDUsedStandard;
	}

	public void setPincodeTouchIDUsedStandard(int pincodeTouchIDUsedStandard) {
		this.pincodeTouchIDUsedStandard = pincodeTouchIDUsedStandard;
	}

	public boolean isPwdExpired() {
		return pwdExpired;
	}

	public void setPwdExpired(boolean pwdExpired) {
		this.pwdExpired = pwdExpired;
	}

	public String getServerVersion() {
		return serverVersion;
	}

	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getStorageLevel() {
		return storageLevel;
	}

	public void setStorageLevel(int storageLevel) {
		this.storageLevel = storageLevel;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isAnyConnectEnableFlag() {
		return anyConnectEnableFlag;
	}

	public void setAnyConnectEnableFlag(boolean anyConnectEnableFlag) {
		this.anyConnectEnableFlag = anyConnectEnableFlag;
	}

	public boolean isWifiAutoConnectFlag() {
		return wifiAutoConnectFlag;
	}

	public void setWifiAutoConnectFlag(boolean wifiAutoConnectFlag) {
		this.wifiAutoConnectFlag = wifiAutoConnectFlag;
	}

	public boolean isSignatureBlockEnable() {
		return signatureBlockEnable;
	}

	public void setSignatureBlockEnable(boolean signatureBlockEnable) {
		this.signatureBlockEnable = signatureBlockEnable;
	}

	public boolean isSharedTerminal() {
		return sharedTerminal;
	}

	public void setSharedTerminal(boolean sharedTerminal) {
		this.sharedTerminal = sharedTerminal;
	}

	public boolean isSkipOtherLoginSequense() {
		return skipOtherLoginSequense;
	}

	public void setSkipOtherLoginSequense(boolean skipOtherLoginSequense) {
		this.skipOtherLoginSequense = skipOtherLoginSequense;
	}

	public String getSkipOtherLoginSequenseErrorMessage() {
		return skipOtherLoginSequenseErrorMessage;
	}

	public void setSkipOtherLoginSequenseErrorMessage(String skipOtherLoginSequenseErrorMessage) {
		this.skipOtherLoginSequenseErrorMessage = skipOtherLoginSequenseErrorMessage;
	}

	public boolean isPincode() {
		return pincode;
	}

	public void setisPincode(boolean pincode) {
		this.pincode = pincode;
	}

	public int getmTimeZoneType() {
		return mTimeZoneType;
	}

	public void setmTimeZoneType(int mTimeZoneType) {
		this.mTimeZoneType = mTimeZoneType;
	}

	public boolean ismPasswordUnMatch() {
		return mPasswordUnMatch;
	}

	public void setmPasswordUnMatch(boolean mPasswordUnMatch) {
		this.mPasswordUnMatch = mPasswordUnMatch;
	}
}
