package jp.selrerex.android.ui;

class BaseTopActivity$9 implements Runnable {
	final BaseTopActivity activity;
	
	BaseTopActivity$9(BaseTopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.hasWindowFocus()) {
			activity.doAction();
		}
	}
}
