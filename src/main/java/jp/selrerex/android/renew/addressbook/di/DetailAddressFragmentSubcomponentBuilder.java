/*
 * Builder that dagger.android uses to create a DetailAddressFragmentSubcomponent, seeded with the
 * fragment being injected.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;

@Subcomponent.Builder
public abstract class DetailAddressFragmentSubcomponentBuilder extends AndroidInjector.Builder<DetailAddressFragment> {
}
