/*
 * Supplies int resource ids for folder images by type and open state, tree toggles, services and
 * file extensions.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.FolderType;

public interface FolderIconProvider {
	public int getFolderImageResouceId(FolderType type);
	public int getClosedFolderImageResouceId(FolderType type);
	public int getOpenedFolderImageResouceId(FolderType type);
	
	public int getTreeExpand();
	public int getTreeCollapse();
	public int getServiceImageResouceId(String service);
	public int getImageResourceIdFromFileExtension(String extension);
}
