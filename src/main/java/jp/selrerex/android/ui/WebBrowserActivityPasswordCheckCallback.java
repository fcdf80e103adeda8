/*
 * Password dialog callback that hands the entered password, along with the status and request
 * captured at construction, to the activity's readPasswordCheck.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.fragment.PasswordDialogFragment.PasswordFragment;
import jp.selrerex.android.ui.fragment.ResultCallback;
import jp.selrerex.common.data.ApiRequest;

	class WebBrowserActivityPasswordCheckCallback implements ResultCallback<PasswordFragment> {

		final WebBrowserActivity activity;
		final int status;
		final ApiRequest request;
		
		WebBrowserActivityPasswordCheckCallback(WebBrowserActivity activity, int status, ApiRequest request)
		{
			this.activity = activity;
			this.status = status;
			this.request = request;
		}
		@Override
		public void callback(PasswordFragment fragment) 
		{
			activity.readPasswordCheck(status, request, fragment.getPassword()); 
		}
	
		
	}
