/*
 * Screen contract the presenter drives: fill the tree, and show or hide the reload button, plus
 * loading.
 */
package jp.selrerex.android.renew.task.presentation.ui.left_menu.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.common.data.mail.FolderItem;

public interface LeftMenuView extends LoadingView {

    void initTree(List<FolderItem> folderList);

    void hideReloadButton();

    void showReloadButton();
}
