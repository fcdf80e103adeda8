/*
 * Builder Dagger uses to create the searching mail subcomponent, inheriting seedInstance and build
 * from AndroidInjector.Builder.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;

@Subcomponent.Builder
public abstract class SearchingMailFragmentSubcomponentBuilder
    extends AndroidInjector.Builder<SearchingMailFragment> {

}
