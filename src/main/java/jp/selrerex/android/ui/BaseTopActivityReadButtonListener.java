/*
 * Passes a read-button tap, with its mail item, to the activity's updateReadState. The listener
 * keeps no state apart from the activity.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ReadButtonListener;
import jp.selrerex.common.data.mail.MailItem;

class BaseTopActivityReadButtonListener implements ReadButtonListener {
	final BaseTopActivity activity;
	
	BaseTopActivityReadButtonListener(BaseTopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(MailItem mailItem) {
		activity.updateReadState(mailItem);
	}
}
