/*
 * Alert callback whose perform finishes the BaseActivity supplied at construction.
 */
package jp.selrerex.android.ui;

class CloseActivityAction implements AlertCallback {

	final WebBrowserActivity activity;
	final BaseActivity baseActivity;

	CloseActivityAction(WebBrowserActivity activity, BaseActivity baseActivity) {
		this.activity = activity;
		this.baseActivity = baseActivity;
	}

	@Override
	public void perform() {
		baseActivity.finish();
	}

}
