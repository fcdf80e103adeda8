/*
 * Dialog callback that passes the read and write passwords entered in the fragment, together with
 * the status and request fixed at construction, to the activity's readWritePasswordCheck.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.fragment.DialogResultCallback;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment.ReadWritePasswordFragment;
import jp.selrerex.common.data.ApiRequest;

class PasswordCallback implements DialogResultCallback<ReadWritePasswordFragment> {

	final WebBrowserActivity activity;
	/**
	 * Kept only to be passed back with the entered passwords.
	 */
	final int reStatus;
	final ApiRequest reRequest;

	PasswordCallback(WebBrowserActivity activity, int reStatus, ApiRequest reRequest) {
		this.activity = activity;
		this.reStatus = reStatus;
		this.reRequest = reRequest;
	}

	@Override
	public void callback(ReadWritePasswordFragment fragment) {
		activity.readWritePasswordCheck(reStatus, reRequest, fragment.getReadPassword(), fragment.getWritePassword());
	}

}
