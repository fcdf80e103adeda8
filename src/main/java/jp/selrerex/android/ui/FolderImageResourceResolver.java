/*
 * Supplies drawable resource IDs for folder, file and service icons and for the tree expand and
 * collapse markers. Each request either goes straight to ImageResourceHelper or returns a fixed
 * DrawableRes2 constant. The owning TopActivity is kept only so its mApplication can be passed to
 * the file-extension lookup. No other state is held, so every answer depends only on its argument.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.ui.util.ImageResourceHelper;
import jp.selrerex.common.data.FolderType;

/**
 * MenuTree で使用する画像リソースを提供します.
 */
public class FolderImageResourceResolver implements FolderIconProvider {
	/** 対象の画面 */
	final TopActivity activity;
	
	/**
	 * コンストラクタ
	 * 
	 * @param activity 対象の画面
	 */
	protected FolderImageResourceResolver(TopActivity activity) {
		super();

		// Keeps the screen so getImageResourceIdFromFileExtension can reach its mApplication; the
		// reference is fixed for the resolver's lifetime.
		this.activity = activity;
	}
	
	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.FolderIconProvider#getClosedFolderImageResouceId(jp.selrerex.common.data.FolderType)
	 */
	@Override
	public int getClosedFolderImageResouceId(FolderType folderType) {
		return ImageResourceHelper.getClosedFolderImageResouceId(folderType);
	}

	@Override
	public int getFolderImageResouceId(FolderType folderType) {
		return ImageResourceHelper.getFolderImageResouceId(folderType);
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.FolderIconProvider#getImageResourceIdFromFileExtension(java.lang.String)
	 */
	@Override
	public int getImageResourceIdFromFileExtension(String fileExtension) {
		// This is the only lookup that also needs the application object; the folder and service
		// lookups take the type or name alone.
		return ImageResourceHelper.getImageResourceIdFromFileExtension(
				fileExtension, activity.mApplication);
	}

	@Override
	public int getOpenedFolderImageResouceId(FolderType folderType) {
		return ImageResourceHelper.getOpenedFolderImageResouceId(folderType);
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.FolderIconProvider#getServiceImageResouceId(java.lang.String)
	 */
	@Override
	public int getServiceImageResouceId(String serviceType) {
		return ImageResourceHelper.getServiceImageResouceId(serviceType);
	}

	/**
	 * The tree markers come straight from DrawableRes2 and do not depend on any folder type.
	 */
	@Override
	public int getTreeCollapse() {
		return DrawableRes2.tree_collapse;
	}

	@Override
	public int getTreeExpand() {
		return DrawableRes2.tree_expand;
	}

}
