/*
 * Injector component for a DetailAddressFragment, fed by DetailAddressPresenterModule.
 * FragmentScoped bindings keep one instance per subcomponent, meaning per injected fragment.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Subcomponent(modules = DetailAddressPresenterModule.class)
@FragmentScoped
public interface DetailAddressFragmentSubcomponent extends AndroidInjector<DetailAddressFragment> {
}
