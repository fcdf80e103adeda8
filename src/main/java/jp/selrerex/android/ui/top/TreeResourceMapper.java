/*
 * Supplies drawable resource ids for the tree's open and closed folder, service, file-extension
 * and expand/collapse icons. Most lookups are static calls into ImageResourceMaps; only the
 * file-extension lookup needs state, which it gets from the application reached through the held
 * builder's context.
 */
package jp.selrerex.android.ui.top;

import jp.selrerex.resources.ids.DrawableIds;
import jp.selrerex.android.ui.FolderIconProvider;
import jp.selrerex.android.ui.util.ImageResourceMaps;
import jp.selrerex.common.data.FolderType;

/**
 * <pre>
 * ツリー表示用のフォルダ・サービス・ファイルのアイコン画像リソースを提供する
 */
public class TreeResourceMapper implements FolderIconProvider {

    /**
     * Used only by the file-extension lookup, so its context must be set by the time that lookup
     * runs.
     */
    final TreeMenuBuilder treeMenuBuilder;

    /**
     * コンストラクタ
     * @param treeMenuBuilder
     */
    protected TreeResourceMapper( final TreeMenuBuilder treeMenuBuilder ) {
        this.treeMenuBuilder = treeMenuBuilder;
    }

    @Override
    public int getClosedFolderImageResouceId( final FolderType type ) {
        return ImageResourceMaps.getClosedFolderImageResouceId( type );
    }

    @Override
    public int getFolderImageResouceId( final FolderType ft ) {
        return ImageResourceMaps.getFolderImageResouceId( ft );
    }

    @Override
    public int getImageResourceIdFromFileExtension( final String fileExtension ) {
        // Unlike the other lookups, this one passes the application object along with the
        // extension, through treeMenuBuilder.context.
        return ImageResourceMaps
                .getImageResourceIdFromFileExtension( fileExtension,
                        this.treeMenuBuilder.context.getSelrerexApplication() );
    }

    @Override
    public int getOpenedFolderImageResouceId( final FolderType type ) {
        return ImageResourceMaps.getOpenedFolderImageResouceId( type );
    }

    @Override
    public int getServiceImageResouceId( final String serviceKey ) {
        return ImageResourceMaps.getServiceImageResouceId( serviceKey );
    }

    /**
     * The expand and collapse icons are fixed drawables and do not depend on any folder type or
     * service.
     */
    @Override
    public int getTreeCollapse() {
        return DrawableIds.desktop_tree_collapse;
    }

    @Override
    public int getTreeExpand() {
        return DrawableIds.desktop_tree_expand;
    }
}
