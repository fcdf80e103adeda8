/*
 * Presenter for the contact settings view. Dagger builds it through the injectable constructor and
 * then sets the inherited fetcher and the AppSettings field by field injection.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.setting.di;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.preferences.AppSettings;

public class ContactSettingPresenter extends BaseApiPresenter<ContactSettingView>
        implements ContactSettingPresenterContract {

    @Inject
    AppSettings preferences;

    @Inject
    public ContactSettingPresenter() {}

    @Override
    public void changeTheme(String color) {

    }

}
