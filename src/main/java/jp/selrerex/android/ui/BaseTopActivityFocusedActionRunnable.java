/*
 * Calls the activity's doAction only if its window has focus at the moment this runs; otherwise
 * the call is dropped and not retried.
 */
package jp.selrerex.android.ui;

class BaseTopActivityFocusedActionRunnable implements Runnable {
	final BaseTopActivity activity;
	
	BaseTopActivityFocusedActionRunnable(BaseTopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.hasWindowFocus()) {
			activity.doAction();
		}
	}
}
