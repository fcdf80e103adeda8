/*
 * Presenter contract for the settings view, adding a changeTheme call that takes a color string.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.setting.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface ContactSettingPresenterContract extends Presenter<ContactSettingView> {
    void changeTheme(String color);
}
