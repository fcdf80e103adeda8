/*
 * Builder that dagger.android uses to create a DetailCardFragmentSubcomponent, seeded with the
 * fragment being injected.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;

@Subcomponent.Builder
public abstract class DetailCardFragmentSubcomponentBuilder extends AndroidInjector.Builder<DetailCardFragment> {
}
