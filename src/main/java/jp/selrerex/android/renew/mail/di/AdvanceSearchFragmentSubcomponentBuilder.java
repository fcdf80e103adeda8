/*
 * The builder's create call seeds the fragment instance, which makes it injectable inside
 * AdvanceSearchModule, and then builds the subcomponent.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;

@Subcomponent.Builder
public abstract class AdvanceSearchFragmentSubcomponentBuilder extends AndroidInjector.Builder<AdvanceSearchFragment> {}
