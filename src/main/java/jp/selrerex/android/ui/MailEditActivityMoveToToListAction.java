/*
 * Moves the address at selectIndex from its source list into the To list, then redraws the To list
 * and the source list.
 */
package jp.selrerex.android.ui;

import java.util.List;

import jp.selrerex.android.ui.view.ActionListener;

class MailEditActivityMoveToToListAction implements ActionListener {

	MailEditActivityMoveToToListAction(MailEditActivity activity, int mode,
			List originList, int selectIndex) {
		this.activity = activity;
		this.mode = mode;
		this.originList = originList;
		this.selectIndex = selectIndex;
	}

	@Override
	public void onActionFired() {
		// Mode 1 is the To list itself, so nothing moves; originList must be the list shown for
		// mode, since the entry is removed from it.
		if (mode == 1) {
			return;
		} else {
			String mail = (String) originList.get(selectIndex);
			activity.mToList.add(mail);
			originList.remove(selectIndex);
			activity.showAddressListView(1);
			activity.showAddressListView(mode);
			return;
		}
	}

	final MailEditActivity activity;
	final int mode;
	final List originList;
	final int selectIndex;
}
