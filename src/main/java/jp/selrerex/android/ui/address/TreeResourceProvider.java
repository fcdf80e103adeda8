/*
 * Supplies icons for the address tree. Folder, service and file-type lookups are delegated to the
 * static ImageResourceMaps tables, so they return the same ids for every instance. Expand and
 * collapse always return the fixed desktop tree drawables. Only the file-extension lookup uses the
 * owning fragment, which passes its application object to ImageResourceMaps at the time of the
 * call.
 */
package jp.selrerex.android.ui.address;

import jp.selrerex.resource.ids.DrawableIds;
import jp.selrerex.android.ui.FolderIconProvider;
import jp.selrerex.android.ui.util.ImageResourceMaps;
import jp.selrerex.common.data.FolderType;

public class TreeResourceProvider implements FolderIconProvider
{
	final AddressTreeFragment fragment;

	protected TreeResourceProvider(AddressTreeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public int getClosedFolderImageResouceId(FolderType folderType)
	{
		return ImageResourceMaps.getClosedFolderImageResouceId(folderType);
	}

	@Override
	public int getFolderImageResouceId(FolderType folderType)
	{
		return ImageResourceMaps.getFolderImageResouceId(folderType);
	}

	@Override
	public int getImageResourceIdFromFileExtension(String fileExt)
	{
		return ImageResourceMaps.getImageResourceIdFromFileExtension(fileExt, fragment.getSelrerexApplication());
	}

	@Override
	public int getOpenedFolderImageResouceId(FolderType folderType)
	{
		return ImageResourceMaps.getOpenedFolderImageResouceId(folderType);
	}

	@Override
	public int getServiceImageResouceId(String serviceUri)
	{
		return ImageResourceMaps.getServiceImageResouceId(serviceUri);
	}

	@Override
	public int getTreeCollapse()
	{
		return DrawableIds.desktop_tree_collapse;
	}

	@Override
	public int getTreeExpand()
	{
		return DrawableIds.desktop_tree_expand;
	}
}
