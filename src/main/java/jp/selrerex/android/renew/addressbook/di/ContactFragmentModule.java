/*
 * Declares fragment-scoped injectors for the address list, link service, address detail and
 * contact setting fragments. Each pairs the fragment with the module that supplies its presenter
 * or settings bindings.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingModule;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class ContactFragmentModule {
    /**
     * Each listed fragment gets a subcomponent of its own. FragmentScoped bindings inside, such as
     * the list and link presenters, therefore live once per fragment injection, while the detail
     * address presenter binding carries no scope.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = ListAddressPresenterModule.class)
    abstract ListAddressFragment listAddressFragment();

    @FragmentScoped
    @ContributesAndroidInjector(modules = LinkServicePresenterModule.class)
    abstract LinkServiceFragment linkServiceFragment();

    @FragmentScoped
    @ContributesAndroidInjector(modules = DetailAddressPresenterModule.class)
    abstract DetailAddressFragment detailAddressFragment();

    @FragmentScoped
    @ContributesAndroidInjector(modules = ContactSettingModule.class)
    abstract ContactSettingFragment contactSettingFragment();

}
