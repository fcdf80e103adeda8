/*
 * Handles the local proxy's exec result. A result of 1 sets the proxy cookie header on the
 * application and then runs the success action. Any other code shows a proxy error message for
 * that code and skips the action.
 */
package jp.selrerex.android.ui;

import jp.co.allatro.android.localproxyservice.ExecCallback;
import jp.selrerex.android.ui.util.CookieSupport;
import jp.selrerex.android.ui.util.WebViewProxySetter;

class ProxyExecCallback implements ExecCallback {

	final WebBrowserActivity activity;
	final String proxyCookie;
	final Runnable onSuccess;

	ProxyExecCallback(WebBrowserActivity activity, String proxyCookie, Runnable onSuccess) {
		this.activity = activity;
		this.proxyCookie = proxyCookie;
		this.onSuccess = onSuccess;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public void exec(int res) {
		if (res == 1) {
			WebViewProxySetter.setCookieHeader(proxyCookie, activity.mApplication);
			onSuccess.run();
		} else {
			CookieSupport.showProxyErrorMessage(activity, res);
		}
	}

}
