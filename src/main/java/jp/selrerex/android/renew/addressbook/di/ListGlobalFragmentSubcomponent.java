/*
 * Injector component for a ListGlobalFragment, fed by ListGlobalPresenterModule. FragmentScoped
 * bindings keep one instance per injected fragment.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Subcomponent(modules = ListGlobalPresenterModule.class)
@FragmentScoped
public interface ListGlobalFragmentSubcomponent extends AndroidInjector<ListGlobalFragment> {
}
