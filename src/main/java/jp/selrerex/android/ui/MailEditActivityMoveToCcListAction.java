/*
 * Moves the address at selectIndex from its source list into the Cc list, then redraws the Cc list
 * and the source list.
 */
package jp.selrerex.android.ui;

import java.util.List;

import jp.selrerex.android.ui.view.ActionListener;

class MailEditActivityMoveToCcListAction implements ActionListener {

	MailEditActivityMoveToCcListAction(MailEditActivity activity, int mode,
			List originList, int selectIndex) {
		this.activity = activity;
		this.mode = mode;
		this.originList = originList;
		this.selectIndex = selectIndex;
	}

	@Override
	public void onActionFired() {
		// Mode 2 is the Cc list itself, so nothing moves; originList must be the list shown for
		// mode, since the entry is removed from it.
		if (mode == 2) {
			return;
		} else {
			String mail = (String) originList.get(selectIndex);
			activity.mCcList.add(mail);
			originList.remove(selectIndex);
			activity.showAddressListView(2);
			activity.showAddressListView(mode);
			return;
		}
	}

	final MailEditActivity activity;
	final int mode;
	final List originList;
	final int selectIndex;
}
