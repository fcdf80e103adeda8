/*
 * Injector component for a DetailCardFragment, fed by DetailCardPresenterModule. FragmentScoped
 * bindings keep one instance per injected fragment.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Subcomponent(modules = DetailCardPresenterModule.class)
@FragmentScoped
public interface DetailCardFragmentSubcomponent extends AndroidInjector<DetailCardFragment> {
}
