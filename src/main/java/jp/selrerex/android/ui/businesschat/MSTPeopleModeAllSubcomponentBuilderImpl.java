/*
 * Builds the subcomponent for MSTPeopleModeAllFragment: the fragment is given through
 * seedInstance, then build checks it was set and hands the parent component and this builder to a
 * new subcomponent.
 */
package jp.selrerex.android.ui.businesschat;

import static dagger.internal.Preconditions.checkNotNull;

import jp.selrerex.msteam.di.PeopleModeAllFragmentSubcomponent;
import jp.selrerex.msteam.di.PeopleModeAllFragmentSubcomponentBuilder;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;

final class MSTPeopleModeAllSubcomponentBuilderImpl extends
    PeopleModeAllFragmentSubcomponentBuilder {
  final DaggerBusinessChatComponent component;

  private MSTPeopleModeAllFragment seedInstance;

  MSTPeopleModeAllSubcomponentBuilderImpl(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public PeopleModeAllFragmentSubcomponent build() {
    // Calling build before seedInstance throws here.
    if (seedInstance == null) {
      throw new IllegalStateException(
          MSTPeopleModeAllFragment.class.getCanonicalName() + " must be set");
    }
    return new PeopleModeAllFragmentSubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(MSTPeopleModeAllFragment fragment) {
    // A null fragment fails at once rather than later in build.
    this.seedInstance = checkNotNull(fragment);
  }
}
