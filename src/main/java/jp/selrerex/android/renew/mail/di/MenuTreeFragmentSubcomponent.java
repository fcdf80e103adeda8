/*
 * Fragment-scoped subcomponent that injects MenuTreeFragment with bindings from MenuTreeModule;
 * inject comes from AndroidInjector.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.MenuTreeFragment;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.di.MenuTreeModule;

@Subcomponent(modules = MenuTreeModule.class)
@FragmentScoped
public interface MenuTreeFragmentSubcomponent extends AndroidInjector<MenuTreeFragment> {

}
