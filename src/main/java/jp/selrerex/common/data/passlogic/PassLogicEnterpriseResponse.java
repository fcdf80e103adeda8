package jp.selrerex.common.data.passlogic;

import jp.selrerex.common.data.ApiResponse;

public class PassLogicEnterpriseResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private int addressUIDefault;
	private int addressUISelectable;
	private String apiKey;
	private boolean autoEnd;
	private int autoEndTime;
	private int autoOpenProviderNo;
	private String autoOpenStatus;
	private int calendarUISelectable;
	private boolean changeApn;
	private String comment;
	private String cookie;
	private int displayFormat;
	private boolean enableAddressExport;
	private boolean enableAddressImport;
	private int formatExtortion;
	private String licenseVersion;
	private int mailUIDefault;
	private int mailUISelectable;
	private String passLogicAuthKey;
	private String passLogicCode;
	private String passLogicPassword;
	private int pincodeAppliLock;
	private int pincodeLogoutMax;
	private int pincodeMaxLen;
	private int pincodeSimpleLogin;
	private int pincodeTouchID;
	private int pincodeTouchIDRetry;
	private boolean pwdExpired;
	private String rand1;
	private String rand2;
	private String rand3;
	private String serverVersion;
	private String status;
	private int storageLevel;
	private boolean useNonnumericStaticPassword;
	private String version;
	private boolean isPincode;
	private int mTimeZoneType;

	public PassLogicEnterpriseResponse() {
	}

	// TODO print()

	// TODO printA()

	// TODO printR()

	public void setAddressUIDefault(int addressUIDefault) {
		this.addressUIDefault = addressUIDefault;
	}

	public void setAddressUISelectable(int addressUISelectable) {
		this.addressUISelectable = addressUISelectable;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setAutoEnd(boolean autoEnd) {
		this.autoEnd = autoEnd;
	}

	public void setAutoEndTime(int autoEndTime) {
		this.autoEndTime = autoEndTime;
	}

	public void setAutoOpenProviderNo(int autoOpenProviderNo) {
		this.autoOpenProviderNo = autoOpenProviderNo;
	}

	public void setAutoOpenStatus(String autoOpenStatus) {
		this.autoOpenStatus = autoOpenStatus;
	}

	public void setCalendarUISelectable(int calendarUISelectable) {
		this.calendarUISelectable = calendarUISelectable;
	}

	public void setChangeApn(boolean changeApn) {
		this.changeApn = changeApn;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public void setDisplayFormat(int displayFormat) {
		this.displayFormat = displayFormat;
	}

	public void setEnableAddressExport(boolean enableAddressExport) {
		this.enableAddressExport = enableAddressExport;
	}

	public void setEnableAddressImport(boolean enableAddressImport) {
		this.enableAddressImport = enableAddressImport;
	}

	public void setFormatExtortion(int formatExtortion) {
		this.formatExtortion = formatExtortion;
	}

	public void setLicenseVersion(String licenseVersion) {
		this.licenseVersion = licenseVersion;
	}

	public void setMailUIDefault(int mailUIDefault) {
		this.mailUIDefault = mailUIDefault;
	}

	public void setMailUISelectable(int mailUISelectable) {
		this.mailUISelectable = mailUISelectable;
	}

	public void setPassLogicAuthKey(String passLogicAuthKey) {
		this.passLogicAuthKey = passLogicAuthKey;
	}

	public void setPassLogicCode(String passLogicCode) {
		this.passLogicCode = passLogicCode;
	}

	public void setPassLogicPassword(String passLogicPassword) {
		this.passLogicPassword = passLogicPassword;
	}

	public void setPincodeAppliLock(int pincodeAppliLock) {
		this.pincodeAppliLock = pincodeAppliLock;
	}

	public void setPincodeLogoutMax(int pincodeLogoutMax) {
		this.pincodeLogoutMax = pincodeLogoutMax;
	}

	public void setPincodeMaxLen(int pincodeMaxLen) {
		this.pincodeMaxLen = pincodeMaxLen;
	}

	public void setPincodeSimpleLogin(int pincodeSimpleLogin) {
		this.pincodeSimpleLogin = pincodeSimpleLogin;
	}

	public void setPincodeTouchID(int pincodeTouchID) {
		this.pincodeTouchID = pincodeTouchID;
	}

	public void setPincodeTouchIDRetry(int pincodeTouchIDRetry) {
		this.pincodeTouchIDRetry = pincodeTouchIDRetry;
	}

	public void setPwdExpired(boolean pwdExpired) {
		this.pwdExpired = pwdExpired;
	}

	public void setRand1(String rand1) {
		this.rand1 = rand1;
	}

	public void setRand2(String rand2) {
		this.rand2 = rand2;
	}

	public void setRand3(String rand3) {
		this.rand3 = rand3;
	}

	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStorageLevel(int storageLevel) {
		this.storageLevel = storageLevel;
	}

	public void setUseNonnumericStaticPassword(boolean useNonnumericStaticPassword) {
		this.useNonnumericStaticPassword = useNonnumericStaticPassword;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setisPincode(boolean isPincode) {
		this.isPincode = isPincode;
	}

	public void setmTimeZoneType(int mTimeZoneType) {
		this.mTimeZoneType = mTimeZoneType;
	}
}
