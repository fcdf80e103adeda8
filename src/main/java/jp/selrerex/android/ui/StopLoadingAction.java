/*
 * Toolbar stop action that halts loading in the current WebView, ignoring the press when none is
 * current.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ToolbarActionListener;

final class StopLoadingAction implements ToolbarActionListener {

	final WebBrowserActivity activity;

	StopLoadingAction(WebBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		if (activity.currentWebview != null) {
			activity.currentWebview.stopLoading();
		}
	}

}
