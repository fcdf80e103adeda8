/*
 * Empty marker interface; it declares no members.
 */
package jp.selrerex.android.renew.task.presentation.ui.left_menu.di;

public interface LeftMenuInjector {
}
