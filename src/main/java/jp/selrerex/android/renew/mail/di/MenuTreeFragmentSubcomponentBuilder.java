/*
 * Builder Dagger uses for the menu tree subcomponent, inheriting seedInstance and build.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.mail.presentation.ui.menutree.MenuTreeFragment;

@Subcomponent.Builder
public abstract class MenuTreeFragmentSubcomponentBuilder extends AndroidInjector.Builder<MenuTreeFragment> {

}
