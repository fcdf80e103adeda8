/*
 * Closes the editor. For a server draft with a known list index, it first writes the edited mail
 * back into the shared mail list and returns that list to the caller as the result.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;

import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.mail.MailListResponse;

class MailEditActivityReturnDraftAndCloseAction implements ActionListener {

	MailEditActivityReturnDraftAndCloseAction(MailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		if(activity.mServiceDraft){
			// A negative index means the draft has no row in the list, so no result is set and the
			// caller gets the default RESULT_CANCELED.
			if(activity.mIndex >=0){
				MailListResponse response = (MailListResponse)activity.getGlobalObject("MailList");
				response.setMailItem(activity.mIndex, activity.mMailItem);
				Intent return_intent = new Intent();
				return_intent.putExtra("DraftList", response);
				activity.setResult(Activity.RESULT_OK, return_intent);
			}
		}
		activity.mApplication.deleteDoSaveListener();
		activity.finish();
	}

	final MailEditActivity activity;
}
