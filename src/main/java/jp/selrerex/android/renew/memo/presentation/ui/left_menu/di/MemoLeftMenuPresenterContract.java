/*
 * Declares the single menu-loading operation the left menu adds to the base presenter contract.
 */
package jp.selrerex.android.renew.memo.presentation.ui.left_menu.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

/**
 * Memo Menu Presenter Contract
 *
 */

public interface MemoLeftMenuPresenterContract extends Presenter<MemoLeftMenuView> {

    public void setupMenuTree(String url, final boolean isReload);
}
