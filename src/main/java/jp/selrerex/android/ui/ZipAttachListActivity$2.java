package jp.selrerex.android.ui;

import jp.selrerex.android.ui.fragment.PasswordDialogFragment.PasswordFragment;
import jp.selrerex.android.ui.fragment.ResultCallback;
import jp.selrerex.common.data.mail.AttachItem;

/**
 * After the password dialog, retries the click on the selected ZIP entry using the entered
 * password.
 */
class ZipAttachListActivity$2 implements ResultCallback<PasswordFragment> {

	final ZipAttachListActivity activity;
	final AttachItem selected;
	
	final int selectedIndex;
	
	ZipAttachListActivity$2(ZipAttachListActivity activity, AttachItem selected, int selectedIndex) {
		this.activity = activity;
		this.selected = selected;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public void callback(PasswordFragment fragment) {
		// The password goes straight into the dispatch; it is not stored under the cache key here.
		activity.dispatchAttachItemClickedAction(selected, selectedIndex, true, fragment.getPassword()); 
	}

	
	
}
