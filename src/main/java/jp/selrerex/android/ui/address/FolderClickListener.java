/*
 * Callback that the hosting activity implements to receive the folder picked in the tree.
 */
package jp.selrerex.android.ui.address;

import java.io.Serializable;

import jp.selrerex.common.data.mail.FolderItem;

public interface FolderClickListener extends Serializable
{
	public void onClick(FolderItem parts);
}
