/*
 * Injector component for a LinkServiceFragment, fed by LinkServicePresenterModule. FragmentScoped
 * bindings keep one instance per injected fragment.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Subcomponent(modules = LinkServicePresenterModule.class)
@FragmentScoped
public interface LinkServiceFragmentSubcomponent extends AndroidInjector<LinkServiceFragment> {
}
