/*
 * Holds the AdvanceSearchFragment that a subcomponent will inject, and builds that subcomponent
 * only once seedInstance has received a non-null fragment.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentSubcomponent;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;

final class AdvanceSearchFragmentSubcomponentBuilder
    extends jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentSubcomponentBuilder {
  final AppComponentImpl appComponent;

  private AdvanceSearchFragment seedInstance;

  AdvanceSearchFragmentSubcomponentBuilder(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public AdvanceSearchFragmentSubcomponent build() {
    // This branch is reached only when seedInstance was never called, since checkNotNull already
    // throws NullPointerException for a null fragment, so build() never returns a subcomponent
    // without a seeded fragment.
    if (seedInstance == null) {
      throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName() + " must be set");
    }
    return new AdvanceSearchFragmentSubcomponentImpl(appComponent, this);
  }

  @Override
  public void seedInstance(AdvanceSearchFragment fragment) {
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
