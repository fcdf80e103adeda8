/*
 * Marks URL access control as loaded before calling OnAfterSetProxy, so that call already sees the
 * flag set.
 */
package jp.selrerex.android.ui;

class UrlAccessLoadedTask implements Runnable {

	final WebBrowserActivity activity;

	UrlAccessLoadedTask(WebBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.isUrlAccessControlLoaded = true;
		activity.OnAfterSetProxy();
	}

}
