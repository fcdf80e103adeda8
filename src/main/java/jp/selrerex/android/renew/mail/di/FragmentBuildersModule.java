/*
 * Declares injectors for the mail screens through @ContributesAndroidInjector. For each abstract
 * method, Dagger generates a subcomponent and its builder, then puts that builder into the
 * fragment injector map under the returned class. This does by annotation what the hand-written
 * Module, Subcomponent and Builder trios in this package spell out. Each generated subcomponent is
 * FragmentScoped and installs only the listed module, so scoped objects last as long as one
 * injected fragment. A component must include this module for these entries to exist.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchModule;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di.ExternalDomainCheckModule;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListModule;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionModule;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewModule;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di.MailItemDetailPresenterModule;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.MenuTreeFragment;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.di.MenuTreeModule;
import jp.selrerex.android.renew.mail.presentation.ui.setting.MailSettingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.setting.di.MailSettingModule;

@Module
public abstract class FragmentBuildersModule {

    /**
     * These methods are never called. Only their return types and annotations matter to the code
     * generator.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = AdvanceSearchModule.class)
    abstract AdvanceSearchFragment advanceSearchFragment();

    @FragmentScoped
    @ContributesAndroidInjector(modules = ExternalDomainCheckModule.class)
    abstract ExternalDomainCheckFragment externalDomainCheckFragment();

    /**
     * LoadingMailListByMsgIdFragment, LoadingMailListByPagingFragment and SearchingMailFragment
     * all use MailListModule. Each still gets its own subcomponent, so scoped objects are not
     * shared between those fragments.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = MailListModule.class)
    abstract LoadingMailListByMsgIdFragment loadingMailListByMsgIdFragment();

    @FragmentScoped
    @ContributesAndroidInjector(modules = MailListModule.class)
    abstract LoadingMailListByPagingFragment loadingMailListByPagingFragment();

    @FragmentScoped
    @ContributesAndroidInjector(modules = MailCompositionModule.class)
    abstract MailCompositionFragment mailCompositionFragment();

    @FragmentScoped
    @ContributesAndroidInjector(modules = MailDetailRenewModule.class)
    abstract MailDetailRenewFragment mailDetailRenewFragment();

    @FragmentScoped
    @ContributesAndroidInjector(modules = MailItemDetailPresenterModule.class)
    abstract MailItemDetailFragment mailItemDetailFragment();

    @FragmentScoped
    @ContributesAndroidInjector(modules = MailSettingModule.class)
    abstract MailSettingFragment mailSettingFragment();

    @FragmentScoped
    @ContributesAndroidInjector(modules = MenuTreeModule.class)
    abstract MenuTreeFragment menuTreeFragment();

    /**
     * Map keys are exact classes, so a fragment subclass that is not listed here gets no entry of
     * its own.
     */
    @FragmentScoped
    @ContributesAndroidInjector(modules = MailListModule.class)
    abstract SearchingMailFragment searchingMailFragment();


}
