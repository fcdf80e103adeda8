package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

 /**
  * Toolbar action that reloads the current page.
  */
 class WebBrowserActivity$9 implements ActionListener {
	 
		final WebBrowserActivity activity;
	 
		WebBrowserActivity$9(WebBrowserActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onActionFired() {
			activity.reload();
		}
	 
	 }
