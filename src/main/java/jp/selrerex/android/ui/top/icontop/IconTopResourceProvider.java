/*
 * Supplies drawable IDs for folders, services and tree toggles by forwarding to the static
 * ImageResourceMaps lookups. The tree expand and collapse icons are returned as fixed DrawableIds.
 */
package jp.selrerex.android.ui.top.icontop;

import jp.selrerex.resource.ids.DrawableIds;
import jp.selrerex.android.ui.FolderIconProvider;
import jp.selrerex.android.ui.util.ImageResourceMaps;
import jp.selrerex.common.data.FolderType;

/**
 * トップ画面のフォルダと、サービスの画像リソース解決クラスです。
 */
public class IconTopResourceProvider implements FolderIconProvider {

	/** アクティビティ */
	final IconTopActivity activity;
	
	/**
	 * @param activity アクティビティ
	 */
	protected IconTopResourceProvider(IconTopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getClosedFolderImageResouceId(FolderType type) {
		return ImageResourceMaps.getClosedFolderImageResouceId(type);
	}

	@Override
	public int getFolderImageResouceId(FolderType type) {
		return ImageResourceMaps.getFolderImageResouceId(type);
	}

	@Override
	public int getImageResourceIdFromFileExtension(String extension) {
		// This is the only lookup that depends on the activity: the extension mapping is given the
		// activity's application object.
		return ImageResourceMaps.getImageResourceIdFromFileExtension(extension, activity.getSelrerexApplication());
	}

	@Override
	public int getOpenedFolderImageResouceId(FolderType type) {
		return ImageResourceMaps.getOpenedFolderImageResouceId(type);
	}

	@Override
	public int getServiceImageResouceId(String uri) {
		return ImageResourceMaps.getServiceImageResouceId(uri);
	}

	@Override
	public int getTreeCollapse() {
		// The tree toggle icons are the same for every folder type.
		return DrawableIds.desktop_tree_collapse;
	}

	@Override
	public int getTreeExpand() {
		return DrawableIds.desktop_tree_expand;
	}

}
