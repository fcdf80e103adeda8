/*
 * Action that removes the application's save listener and then finishes the editor without saving.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

class MailEditActivityCloseWithoutSaveAction implements ActionListener {

	MailEditActivityCloseWithoutSaveAction(MailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		activity.mApplication.deleteDoSaveListener();
		activity.finish();
	}

	final MailEditActivity activity;
}
