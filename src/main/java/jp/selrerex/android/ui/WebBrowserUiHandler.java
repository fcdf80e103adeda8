/*
 * Bridges the bookmark UI to the browser activity through the BookmarkUiHandler interface. Queries
 * read the activity's current WebView and return null when there is none. loadUrl applies the
 * activity's URL access control. Re-login and toolbar changes are posted to the activity's handler
 * rather than run inside the caller.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;

import java.io.Serializable;
import java.util.Map;

import jp.selrerex.android.ui.bookmark.BookmarkUiHandler;
import jp.selrerex.android.ui.bookmark.WebStatus;

class WebBrowserUiHandler implements BookmarkUiHandler {

	final WebBrowserActivity activity;

	WebBrowserUiHandler(WebBrowserActivity activity) {
		this.activity = activity;
	}

	private WebView getCurrentWebView() {
		return activity.currentWebview;
	}

	@Override
	public void doPostReLogin() {
		// Posted so restartActivity runs later on the handler's thread, not inside the caller's
		// re-login flow.
		this.activity.mHandler.post(new Runnable() {
			@Override
			public void run() {
				activity.restartActivity();
			}
		});
	}

	@Override
	public WebStatus getCurrentWebStatus() {
		WebView web = getCurrentWebView();
		if (web != null) {
			return new WebStatus(web);
		} else {
			return null;
		}
	}

	@Override
	public String getCurrentWebUrl() {
		WebView web = getCurrentWebView();
		if (web != null) {
			return web.getUrl();
		} else {
			return null;
		}
	}

	@Override
	public void loadUrl(String url, boolean openNewWindow) {
		final WebBrowserActivity activity = this.activity;

		// A new window is never opened; the URL always loads in the current WebView, which must
		// exist.
		if (openNewWindow) {
			Log.d(WebBrowserActivity.LOGTAG, "openTab ignored");
		}

		if (activity.useUrlAccessControl) {
			// With access control on but no util set, nothing is loaded; a blocked URL shows the
			// util's error HTML instead.
			if (activity.mUrlAccessControlUtil != null) {
				if (activity.mUrlAccessControlUtil.isAvailableWebPage(url)) {
					getCurrentWebView().loadUrl(url);
				} else {
					String html = activity.mUrlAccessControlUtil.getPermissionErrorHtml(activity);
					getCurrentWebView().loadData(html, "text/html", "utf-8");
				}
			}
		} else {
			getCurrentWebView().loadUrl(url);
		}
	}

	@Override
	public void onToolbarChanged() {
		this.activity.mHandler.post(new Runnable() {
			@Override
			public void run() {
				activity.createTopToolbar();
			}
		});
	}

	@Override
	public void startActivityForResult(Class<? extends Activity> cls, Map<String, Serializable> params, int reqId) {
		Intent intent = new Intent(activity, cls);
		// A null map means no extras; each entry becomes one Serializable extra.
		if (params != null) {
			for (Map.Entry<String, Serializable> entry : params.entrySet()) {
				intent.putExtra(entry.getKey(), entry.getValue());
			}
		}
		activity.startActivityForResult(intent, reqId);
	}
}
