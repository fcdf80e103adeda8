/*
 * Describes one available APK by id, download URL, store URL, version name and version code, all
 * kept as strings and filled one by one through setters after the no-argument constructor. Because
 * versionCode is a String, comparing two codes as text would put "10" before "9", so numeric
 * comparison needs parsing first.
 */
package jp.selrerex.common.data.updateapk;

import java.io.Serializable;

public class ApkInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String apkUrl;
	private String id;
	private String versionName;
	private String storeUrl;
	private String versionCode;

	public ApkInfo() {
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public String getId() {
		return id;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStoreUrl(String storeUrl) {
		this.storeUrl = storeUrl;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
