/*
 * Screen callbacks driven by the left-menu presenter: building the folder tree from an ordered
 * list and toggling a reload button, plus inherited loading calls.
 */
package jp.selrerex.android.renew.memo.presentation.ui.left_menu.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.common.data.mail.FolderItem;

/**
 * Memo Left Menu View
 *
 */

public interface MemoLeftMenuView extends LoadingView {

    public void initTree(List<FolderItem> folderItems);

    public void showReloadButton();

    public void hideReloadButton();
}
