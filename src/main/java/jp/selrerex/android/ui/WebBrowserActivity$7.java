package jp.selrerex.android.ui;

import android.app.Dialog;
import android.view.View;

 class WebBrowserActivity$7 implements View.OnClickListener {

		final WebBrowserActivity activity;
		
		final Dialog dialog;
		final YesNoListener handler;
		 
		WebBrowserActivity$7(WebBrowserActivity activity, Dialog dialog, YesNoListener handler) {
			this.activity = activity;
			this.dialog = dialog;
			this.handler = handler;
		}
 
		@Override
		public void onClick(View v) {
			// Unlike the yes button, this also notifies the activity of the dismissal before
			// running the no action.
			dialog.dismiss();
			activity.onDismissYesNoDialog();
			if (handler != null)
				handler.performNo();
		}
	 
	 }
