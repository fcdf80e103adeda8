/*
 * Injector component for a ListAddressFragment, fed by ListAddressPresenterModule. FragmentScoped
 * bindings keep one instance per injected fragment.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Subcomponent(modules = ListAddressPresenterModule.class)
@FragmentScoped
public interface ListAddressFragmentSubcomponent extends AndroidInjector<ListAddressFragment> {
}
