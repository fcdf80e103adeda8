/*
 * Injector component for a ListCardFragment, fed by ListCardPresenterModule. FragmentScoped
 * bindings keep one instance per injected fragment.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Subcomponent(modules = ListCardPresenterModule.class)
@FragmentScoped
public interface ListCardFragmentSubcomponent extends AndroidInjector<ListCardFragment> {

}
