/*
 * A listener whose every callback does nothing; onLongClickFolderAction returns false so a long
 * click is reported as not handled. It can be passed wherever a LeftMenuTreeListener is required
 * but no reaction is wanted.
 */
package jp.selrerex.android.ui.top;

import android.view.View;
import android.widget.TextView;

import jp.selrerex.android.ui.top.icontop.IconTopNode;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

public class EmptyLeftMenuTreeListener implements LeftMenuTreeListener {
	@Override
	public void onFolderAction(IconTopNode node, View iconView, TextView countView, boolean isDrawerOpen) {
	}

	@Override
	public boolean onLongClickFolderAction(IconTopNode node, View iconView) {
		return false;
	}

	@Override
	public void onClosed() {
	}

	@Override
	public void onServiceAction(ServiceItem service, View iconView) {
		
	}

	@Override
	public void onGetFolderList(ServiceItem service, FolderItem parent) {
		
	}
}
