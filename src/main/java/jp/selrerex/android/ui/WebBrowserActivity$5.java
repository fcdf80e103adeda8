package jp.selrerex.android.ui;

 /**
  * Closes the activity when run.
  */
 class WebBrowserActivity$5 implements Runnable {

		final WebBrowserActivity activity;
	 
		WebBrowserActivity$5(WebBrowserActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.finish();
			
		}
	 
	 }
