/*
 * Builds a PeopleModeTeamsFragmentSubcomponent for one MSTPeopleModeTeamsFragment, holding the
 * parent component plus a seed fragment. seedInstance must be called with a non-null fragment
 * before build, which passes both the parent and this builder to a new PeopleModeTeamsInjector.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.msteam.di.PeopleModeTeamsFragmentSubcomponent;
import jp.selrerex.msteam.di.PeopleModeTeamsSubcomponentBuilder;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;

final class PeopleModeTeamsFragmentSubcomponentBuilder extends PeopleModeTeamsSubcomponentBuilder {
  final DaggerBusinessChatComponent component;
  private MSTPeopleModeTeamsFragment seedInstance;

  PeopleModeTeamsFragmentSubcomponentBuilder(DaggerBusinessChatComponent daggerBusinessChatComponent) {
    this.component = daggerBusinessChatComponent;
  }

  @Override
  public PeopleModeTeamsFragmentSubcomponent build() {
    if (this.seedInstance != null) {
      return new PeopleModeTeamsInjector(this.component, this);
    }
    throw new IllegalStateException(MSTPeopleModeTeamsFragment.class.getCanonicalName() + " must be set");
  }

  @Override
  public void seedInstance(MSTPeopleModeTeamsFragment mSTPeopleModeTeamsFragment) {
    this.seedInstance = Preconditions.checkNotNull(mSTPeopleModeTeamsFragment);
  }
}
