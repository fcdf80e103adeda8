/*
 * Response holding launch, download and registration URL strings plus a universallink flag, all
 * filled through setters.
 */
package jp.selrerex.common.data.config;

import jp.selrerex.common.data.ApiResponse;

public class LaunchAppResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private String downloadurl;
	private String launchurl;
	private String registurl;
	private boolean universallink;

	public LaunchAppResponse() {
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public String getLaunchurl() {
		return launchurl;
	}

	/**
	 * Each URL is kept as the raw String given, with no parsing or null check.
	 */
	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public void setLaunchurl(String launchurl) {
		this.launchurl = launchurl;
	}

	public void setRegisturl(String registurl) {
		this.registurl = registurl;
	}

	public void setUniversallink(boolean universallink) {
		this.universallink = universallink;
	}
}
