/*
 * Callbacks that TreeMenuBuilder makes from the folder tree: label taps, long clicks, requests to
 * load a folder's children and the closing of the tree.
 */
package jp.selrerex.android.ui.top;

import android.view.View;
import android.widget.TextView;

import jp.selrerex.android.ui.top.icontop.IconTopNode;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

public interface LeftMenuTreeListener {
	void onFolderAction(IconTopNode node, View iconView, TextView countView, boolean isDrawerOpen);
	boolean onLongClickFolderAction(IconTopNode node, View mIconImageView);
	void onGetFolderList(ServiceItem service, FolderItem parent);
	void onServiceAction(ServiceItem service, View iconView);
	void onClosed();
}
