package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener2;

final class LoadHomeAltAction implements ActionListener2 {

	final WebBrowserActivity activity;

	LoadHomeAltAction(WebBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		// Like the main home action, this needs a current WebView.
		if (activity.currentWebview != null) {
			activity.loadHomeUrl();
		}
	}

}
