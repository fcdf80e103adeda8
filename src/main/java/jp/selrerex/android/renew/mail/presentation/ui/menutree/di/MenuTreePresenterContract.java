package jp.selrerex.android.renew.mail.presentation.ui.menutree.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;

/**
 * Presenter operations for the menu tree: first load or reload, and child fetches for mail and
 * file manager folders.
 */
public interface MenuTreePresenterContract extends Presenter<MenuTreeView> {

    void getFolderList(FolderItem folderItem, String sessionId);

    void getFolderTree(FileManagerFolderItem folderItem, String sessionId);

    void setupMenuTree(String sessionId, boolean isReload);
}
