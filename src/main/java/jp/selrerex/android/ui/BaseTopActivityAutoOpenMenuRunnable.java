/*
 * Opens the activity's menu automatically, unless the PIN code screen is in front. It then records
 * in autoOpenCanceled whether that screen was in front when the check ran.
 */
package jp.selrerex.android.ui;

class BaseTopActivityAutoOpenMenuRunnable implements Runnable {
    final BaseTopActivity activity;
    BaseTopActivityAutoOpenMenuRunnable(BaseTopActivity activity) {
        this.activity = activity;
    }
	@Override
	public void run() {
		if(!activity.isPincodeActivity()) {
			activity.autoOpenMenu();
		}

		//PincodeActivityが最前面か確認
		if(activity.isPincodeActivity()){
			//PincodeActivityが最前面であるため、autoOpenCanceledをtrueにして、
			//autoOpenMenu()が動かないようにします
			activity.autoOpenCanceled = true;
		}else{
			activity.autoOpenCanceled = false;
		}
	}
}
