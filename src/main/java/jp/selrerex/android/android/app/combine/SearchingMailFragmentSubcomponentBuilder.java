/*
 * Builds the SearchingMailFragment subcomponent. seedInstance must receive a non-null fragment
 * before build, which then creates a SearchingMailFragmentInjector over the shared app component.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.mail.di.SearchingMailFragmentSubcomponent;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;

final class SearchingMailFragmentSubcomponentBuilder extends jp.selrerex.android.renew.mail.di.SearchingMailFragmentSubcomponentBuilder {
  final AppComponentImpl appComponentImpl;

  private SearchingMailFragment seedInstance;

  SearchingMailFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public SearchingMailFragmentSubcomponent build() {
    // The field is null until seedInstance runs, so build refuses to proceed without it.
    if (seedInstance == null) {
      throw new IllegalStateException(SearchingMailFragment.class.getCanonicalName() + " must be set");
    }
    return new SearchingMailFragmentInjector(appComponentImpl, this);
  }

  @Override
  public void seedInstance(SearchingMailFragment instance) {
    // checkNotNull throws a NullPointerException on a null fragment.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
