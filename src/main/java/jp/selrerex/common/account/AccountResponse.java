package jp.selrerex.common.account;

import jp.selrerex.common.data.ApiResponse;

public class AccountResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private boolean autoEnd;
	private int autoEndTime;
	private boolean changeApn;
	private String licenseVersion;
	private boolean pwdExpired;
	private String serverVersion;
	private String status;
	private int storageLevel;
	private String version;
	private int mTimeZoneType;

	public AccountResponse() {
	}

	public void setAutoEnd(boolean autoEnd) {
		this.autoEnd = autoEnd;
	}

	public void setAutoEndTime(int autoEndTime) {
		this.autoEndTime = autoEndTime;
	}

	public void setChangeApn(boolean changeApn) {
		this.changeApn = changeApn;
	}

	public void setLicenseVersion(String licenseVersion) {
		this.licenseVersion = licenseVersion;
	}

	public void setPwdExpired(boolean pwdExpired) {
		this.pwdExpired = pwdExpired;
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

	public void setVersion(String version) {
		this.version = version;
	}

	public void setmTimeZoneType(int mTimeZoneType) {
		this.mTimeZoneType = mTimeZoneType;
	}
}
