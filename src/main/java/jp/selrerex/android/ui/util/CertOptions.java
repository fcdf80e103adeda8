/*
 * Holds three optional connection settings as strings, with null meaning unset, and renders the
 * set ones as a URL-encoded query string through AnyConnectHelper.getUrlEncode.
 */
package jp.selrerex.android.ui.util;

class CertOptions {
	private String mIsNetRoam;
	private String mIsUseCert;
	private String mCertCommonName;

	final AnyConnectHelper helper;

	CertOptions(AnyConnectHelper helper) {
		this.helper = helper;

		mIsNetRoam = null;
		mIsUseCert = null;
		mCertCommonName = null;
	}

	public String getCertCommonName() {
		return (mCertCommonName);
	}

	/**
	 * Order is fixed as netroam, usecert, certcommonname, with '&' only between present items:
	 * netroam and certcommonname set give "netroam=<encoded>&certcommonname=<encoded>", and
	 * nothing set gives "".
	 */
	public String getParameterStr() {
		StringBuffer sb = new StringBuffer();

		if (mIsNetRoam != null) {
			sb.append("netroam=");
			sb.append(AnyConnectHelper.getUrlEncode(mIsNetRoam));
		}
		if (mIsUseCert != null) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append("usecert=");
			sb.append(AnyConnectHelper.getUrlEncode(mIsUseCert));
		}
		if (mCertCommonName != null) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append("certcommonname=");
			sb.append(AnyConnectHelper.getUrlEncode(mCertCommonName));
		}

		return sb.toString();
	}

	/**
	 * An unset (null) value reads as false.
	 */
	public boolean isNetRoam() {
		return (Boolean.parseBoolean(mIsNetRoam));
	}

	public boolean isUseCert() {
		return (Boolean.parseBoolean(mIsUseCert));
	}

	public void setCertCommonName(String commonName) {
		mCertCommonName = commonName;
		return;
	}

	public void setNetRoam(boolean isNetRoam) {
		mIsNetRoam = (isNetRoam) ? "true" : "false";
		return;
	}

	public void setUseCert(boolean isUseCert) {
		mIsUseCert = (isUseCert) ? "true" : "false";
		return;
	}
}
