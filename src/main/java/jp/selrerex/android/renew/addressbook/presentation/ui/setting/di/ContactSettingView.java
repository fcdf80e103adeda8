/*
 * View contract for the settings screen, adding nothing beyond LoadingView's methods.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.setting.di;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;

public interface ContactSettingView extends LoadingView {
}
