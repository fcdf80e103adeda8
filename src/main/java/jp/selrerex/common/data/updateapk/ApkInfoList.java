/*
 * Wraps a list of ApkInfo entries so they serialize as one object; the list is null until
 * setApkInfos is called and is stored as given.
 */
package jp.selrerex.common.data.updateapk;

import java.io.Serializable;
import java.util.List;

public class ApkInfoList implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ApkInfo> apkInfos;

	public ApkInfoList() {
	}

	public List<ApkInfo> getApkInfos() {
		return apkInfos;
	}

	public void setApkInfos(List<ApkInfo> apkInfos) {
		this.apkInfos = apkInfos;
	}
}
