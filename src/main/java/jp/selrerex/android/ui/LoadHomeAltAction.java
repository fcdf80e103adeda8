/*
 * Alternate toolbar home action with the same behavior: loads the activity's home URL only when a
 * WebView is current.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ToolbarActionListener;

final class LoadHomeAltAction implements ToolbarActionListener {

	final WebBrowserActivity activity;

	LoadHomeAltAction(WebBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		if (activity.currentWebview != null) {
			activity.loadHomeUrl();
		}
	}

}
