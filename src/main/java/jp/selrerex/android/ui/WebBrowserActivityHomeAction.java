/*
 * Adapts the ActionListener interface to WebBrowserActivity: each firing calls the activity's
 * loadHomeUrl through the reference fixed at construction.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

	 /**
	  * Toolbar action that loads the home URL.
	  */
	 class WebBrowserActivityHomeAction implements ActionListener {
		 
			final WebBrowserActivity activity;
		 
			WebBrowserActivityHomeAction(WebBrowserActivity activity) {
				this.activity = activity;
			}

			@Override
			public void onActionFired() {
				activity.loadHomeUrl();
			}
		 
		 }
