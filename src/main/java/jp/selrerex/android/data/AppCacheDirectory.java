/*
 * Lazily created singleton holding the app package name and a cache path derived from it.
 */
package jp.selrerex.android.data;

public class AppCacheDirectory {
	private static AppCacheDirectory local = null;

	private String packageName = null;
	private String sslCacheDir = null;

	public static synchronized AppCacheDirectory getInstance() {
		if (local == null) {
			local = new AppCacheDirectory();
		}
		return local;
	}

	public String getSSLCacheDir() {
		return sslCacheDir;
	}

	public void init(String appPackageName) {
		setPackageName(appPackageName);
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
		// Package "com.x" gives the relative path "data/data/com.x/cache".
		sslCacheDir = "data/data/" + this.packageName + "/cache";
	}
}
