/*
 * Adapts ActionListener to WebBrowserActivity: each onActionFired delegates to the activity's
 * reload through the reference fixed at construction.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

 /**
  * Toolbar action that reloads the current page.
  */
 class WebBrowserActivityReloadAction implements ActionListener {
	 
		final WebBrowserActivity activity;
	 
		WebBrowserActivityReloadAction(WebBrowserActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onActionFired() {
			activity.reload();
		}
	 
	 }
