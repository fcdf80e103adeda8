package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

class MailEditActivity$43 implements ActionListener {

	MailEditActivity$43(MailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		// Closes without saving: unregisters the save listener, then finishes.
		activity.mApplication.deleteDoSaveListener();
		activity.finish();
	}

	final MailEditActivity activity;
}
