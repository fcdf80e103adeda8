/*
 * Declares activity-scoped injectors for the contact list, edit, detail and menu list activities,
 * each built from the module named beside it.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity;
import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class ContactActivityModule {

    /**
     * Each activity gets a subcomponent of its own, so a presenter bound with ActivityScope in the
     * named module is created once per activity instance and shared by everything injected into
     * that activity.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = ListContactPresenterModule.class)
    abstract ListContactActivity listContactActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = EditContactPresenterModule.class)
    abstract EditContactActivity editContactActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = DetailContactPresenterModule.class)
    abstract DetailContactActivity detailContactActivity();

    /**
     * ContactMenuListActivityModule contributes no bindings, so this injector only supplies what
     * parent components already provide.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = ContactMenuListActivityModule.class)
    abstract ContactMenuListActivity contactMenuListActivity();

}
