/*
 * Retries emptying the trash when the user answers yes. It builds a clear-trash request from the
 * session id and the current service's provider number, then starts network access under request
 * code 10 while a progress dialog is shown.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.common.data.mail.ClearTrashRequest;

class BaseTopActivityClearTrashRetryListener implements YesNoListener {
		final BaseTopActivity activity;

		BaseTopActivityClearTrashRetryListener(BaseTopActivity activity) {
			this.activity = activity;
		}

		@Override
		public void performYes() {
			final String message = activity.getResources().getString(StringRes2.NetDialog_ClearTrash);
			
			final int provider = activity.mTargetService.getProviderNo();
			
			ClearTrashRequest param = new ClearTrashRequest(activity.getSessionId(), provider);
			
			// The logout timer is refreshed before the request goes out, so the retry counts as
			// user activity.
			activity.updateLogoutTimer();
			activity.showNetDialog(message);
			activity.startNetAccess(10, param);
		}

		@Override
		public void performNo() {
			// DO NOTHING
		}
	}
