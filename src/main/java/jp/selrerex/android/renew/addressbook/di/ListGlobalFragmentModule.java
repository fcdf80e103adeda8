/*
 * Declares a fragment-scoped injector for ListGlobalFragment whose subcomponent installs
 * ListGlobalPresenterModule. Fragment-scoped presenter bindings are then shared within one
 * injection.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class ListGlobalFragmentModule {
    @FragmentScoped
    @ContributesAndroidInjector(modules = ListGlobalPresenterModule.class)
    abstract ListGlobalFragment listGlobalFragment();
}
