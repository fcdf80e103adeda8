/*
 * Handles the Yes button of a yes/no dialog by dismissing it and calling performYes when a handler
 * exists; unlike the No path, it does not notify the activity.
 */
package jp.selrerex.android.ui;

import android.app.Dialog;
import android.view.View;

 class WebBrowserActivityYesClickListener implements View.OnClickListener {

		final WebBrowserActivity activity;
		
		final Dialog dialog;
		final YesNoListener handler;
				
		WebBrowserActivityYesClickListener(WebBrowserActivity activity, Dialog dialog, YesNoListener handler) {
			this.activity = activity;
			this.dialog = dialog;
			this.handler = handler;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			if (handler != null)
				handler.performYes();
		}
	 
	 }
