/*
 * Toolbar home action that asks the activity to load its home URL, doing nothing while no WebView
 * is current.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ToolbarActionListener;

final class LoadHomeAction implements ToolbarActionListener {

	final WebBrowserActivity activity;

	LoadHomeAction(WebBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		if (activity.currentWebview != null) {
			activity.loadHomeUrl();
		}
	}

}
