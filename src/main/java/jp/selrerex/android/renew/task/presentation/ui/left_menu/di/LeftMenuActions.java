/*
 * Presenter contract for the task folder menu: load or reload the tree.
 */
package jp.selrerex.android.renew.task.presentation.ui.left_menu.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface LeftMenuActions extends Presenter<LeftMenuView> {

    void setupMenuTree(String sessionId, boolean isReload);
}
