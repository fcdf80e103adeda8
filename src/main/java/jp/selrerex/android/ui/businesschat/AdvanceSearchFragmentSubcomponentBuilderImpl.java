/*
 * Creates the injector for one AdvanceSearchFragment in two steps. seedInstance stores the
 * fragment and refuses null. build then checks that a fragment was stored and passes the parent
 * component and this builder to AdvanceSearchFragmentInjectorImpl, so seedInstance has to be
 * called before build.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;

final class AdvanceSearchFragmentSubcomponentBuilderImpl extends AdvanceSearchFragmentSubcomponentBuilder {
  final DaggerBusinessChatComponent component;

  private AdvanceSearchFragment seedInstance;

  AdvanceSearchFragmentSubcomponentBuilderImpl(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public void seedInstance(
      AdvanceSearchFragment instance) {
    this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
  }

  @Override
  public AdvanceSearchFragmentSubcomponent build() {
    // seedInstance rejects null, so null here means it was never called before build.
    if (seedInstance == null) {
      throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName() + " must be set");
    }
    return new AdvanceSearchFragmentInjectorImpl(component, this);
  }
}
