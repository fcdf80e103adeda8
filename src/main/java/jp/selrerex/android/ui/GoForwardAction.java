/*
 * Toolbar forward action that moves the current WebView forward one page, only when a WebView is
 * current and it can go forward.
 */
package jp.selrerex.android.ui;

import android.webkit.WebView;

import jp.selrerex.android.ui.view.ToolbarActionListener;

final class GoForwardAction implements ToolbarActionListener {

	final WebBrowserActivity activity;

	GoForwardAction(WebBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		WebView view = activity.currentWebview;
		if (view != null && view.canGoForward()) {
			view.goForward();
		}
	}

}
