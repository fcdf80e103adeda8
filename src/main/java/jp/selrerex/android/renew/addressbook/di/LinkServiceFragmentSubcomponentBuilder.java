/*
 * Builder that dagger.android uses to create a LinkServiceFragmentSubcomponent, seeded with the
 * fragment being injected.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;

@Subcomponent.Builder
public abstract class LinkServiceFragmentSubcomponentBuilder extends AndroidInjector.Builder<LinkServiceFragment> {
}
