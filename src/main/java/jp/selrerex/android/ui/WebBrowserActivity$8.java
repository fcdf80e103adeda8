package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

	 /**
	  * Toolbar action that loads the home URL.
	  */
	 class WebBrowserActivity$8 implements ActionListener {
		 
			final WebBrowserActivity activity;
		 
			WebBrowserActivity$8(WebBrowserActivity activity) {
				this.activity = activity;
			}

			@Override
			public void onActionFired() {
				activity.loadHomeUrl();
			}
		 
		 }
