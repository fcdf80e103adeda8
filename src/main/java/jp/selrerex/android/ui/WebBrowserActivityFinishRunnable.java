/*
 * Holds one WebBrowserActivity so that whoever runs this object ends that activity through its
 * finish method.
 */
package jp.selrerex.android.ui;

 /**
  * Closes the activity when run.
  */
 class WebBrowserActivityFinishRunnable implements Runnable {

		final WebBrowserActivity activity;
	 
		WebBrowserActivityFinishRunnable(WebBrowserActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.finish();
			
		}
	 
	 }
