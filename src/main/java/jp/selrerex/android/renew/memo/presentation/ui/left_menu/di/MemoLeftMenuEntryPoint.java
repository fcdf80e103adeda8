/*
 * Empty interface with no members, declared in the memo left-menu injection package.
 */
package jp.selrerex.android.renew.memo.presentation.ui.left_menu.di;

public interface MemoLeftMenuEntryPoint {
}
