/*
 * Handles the No button of a yes/no dialog: dismisses it, tells the activity about the dismissal,
 * then calls performNo when a handler was given.
 */
package jp.selrerex.android.ui;

import android.app.Dialog;
import android.view.View;

 class WebBrowserActivityNoClickListener implements View.OnClickListener {

		final WebBrowserActivity activity;
		
		final Dialog dialog;
		final YesNoListener handler;
		 
		WebBrowserActivityNoClickListener(WebBrowserActivity activity, Dialog dialog, YesNoListener handler) {
			this.activity = activity;
			this.dialog = dialog;
			this.handler = handler;
		}
 
		@Override
		public void onClick(View v) {
			dialog.dismiss();
			activity.onDismissYesNoDialog();
			if (handler != null)
				handler.performNo();
		}
	 
	 }
