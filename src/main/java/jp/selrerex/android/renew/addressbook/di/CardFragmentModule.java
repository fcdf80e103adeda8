/*
 * Registers injectors for the card list and card detail fragments. Each gets its own
 * fragment-scoped subcomponent that installs the matching presenter module, so FragmentScoped
 * bindings in those modules are shared only within one fragment's injection.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class CardFragmentModule {
    @FragmentScoped
    @ContributesAndroidInjector(modules = ListCardPresenterModule.class)
    abstract ListCardFragment listCardFragment();

    @FragmentScoped
    @ContributesAndroidInjector(modules = DetailCardPresenterModule.class)
    abstract DetailCardFragment detailCardFragment();

}
