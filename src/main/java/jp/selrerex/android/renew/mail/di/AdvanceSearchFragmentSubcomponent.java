/*
 * Dagger creates a new subcomponent for each AdvanceSearchFragment it injects. Its FragmentScoped
 * bindings from AdvanceSearchModule are shared within one fragment, not across fragments.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchModule;

@FragmentScoped
@Subcomponent(modules = AdvanceSearchModule.class)
public interface AdvanceSearchFragmentSubcomponent extends AndroidInjector<AdvanceSearchFragment> {
}
