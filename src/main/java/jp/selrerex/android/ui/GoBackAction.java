/*
 * Toolbar back action that steps the current WebView back through its history, or closes that
 * WebView through the activity when it has no earlier page. Nothing happens without a current
 * WebView.
 */
package jp.selrerex.android.ui;

import android.util.Log;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import jp.selrerex.android.ui.view.ToolbarActionListener;

final class GoBackAction implements ToolbarActionListener {

	final WebBrowserActivity activity;

	GoBackAction(WebBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		WebView view = this.activity.currentWebview;
		if (view != null) {
			if (view.canGoBack()) {
				Log.v(WebBrowserActivity.LOGTAG, "canGoBack=true");
				// Logs a snapshot of every history entry's URL before going back.
				WebBackForwardList hlist = view.copyBackForwardList();
				final int size = hlist.getSize();
				Log.v(WebBrowserActivity.LOGTAG, "dump history");
				for (int i = 0; i < size; i++) {
					WebHistoryItem item = hlist.getItemAtIndex(i);
					Log.w(WebBrowserActivity.LOGTAG, "url:" + item.getUrl());
				}
				view.goBack();
			} else {
				Log.v(WebBrowserActivity.LOGTAG, "canGoBack=false.");
				activity.closeWebView(view);
			}
		}
	}

}
