package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ReadButtonListener;
import jp.selrerex.common.data.mail.MailItem;

class BaseTopActivity$5 implements ReadButtonListener {
	final BaseTopActivity activity;
	
	BaseTopActivity$5(BaseTopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(MailItem mailItem) {
		activity.updateReadState(mailItem);
	}
}
