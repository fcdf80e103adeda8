/*
 * Declares no methods; it only names a component type in the memo setting DI package.
 */
package jp.selrerex.android.renew.memo.presentation.ui.setting.di;

public interface MemoSettingComponent {
}
