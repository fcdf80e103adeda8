/*
 * Collects the SearchingMailFragment to inject and passes it, with the parent component, to
 * SearchingMailFragmentInjectorImpl. seedInstance must be called with a non-null fragment before
 * build, or build throws IllegalStateException.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.mail.di.SearchingMailFragmentSubcomponent;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;

final class SearchingMailFragmentSubcomponentBuilder extends jp.selrerex.android.renew.mail.di.SearchingMailFragmentSubcomponentBuilder {
  private final DaggerBusinessChatComponent component;

  private SearchingMailFragment seedInstance;

  SearchingMailFragmentSubcomponentBuilder(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public void seedInstance(SearchingMailFragment fragment) {
    // A null fragment fails here, at seeding, rather than later in build.
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }

  @Override
  public SearchingMailFragmentSubcomponent build() {
    if (seedInstance == null) {
      throw new IllegalStateException(SearchingMailFragment.class.getCanonicalName() + " must be set");
    }
    return new SearchingMailFragmentInjectorImpl(component, this);
  }
}
