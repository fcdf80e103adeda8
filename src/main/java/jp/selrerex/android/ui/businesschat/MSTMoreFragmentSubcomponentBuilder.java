/*
 * Collects the MSTMoreFragment to inject and, on build, turns it into a subcomponent tied to the
 * parent component; seedInstance must be called with a non-null fragment before build.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.msteam.di.MoreFragmentSubcomponent;
import jp.selrerex.msteam.di.MoreFragmentSubcomponentBuilder;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;

final class MSTMoreFragmentSubcomponentBuilder extends MoreFragmentSubcomponentBuilder {
  final DaggerBusinessChatComponent component;

  /**
   * Stays null until seedInstance is called.
   */
  private MSTMoreFragment seedInstance;

  MSTMoreFragmentSubcomponentBuilder(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public MoreFragmentSubcomponent build() {
    // Stops build when no fragment was seeded.
    if (seedInstance == null) {
      throw new IllegalStateException(MSTMoreFragment.class.getCanonicalName() + " must be set");
    }
    return new MSTMoreFragmentMembersInjector(component, this);
  }

  @Override
  public void seedInstance(MSTMoreFragment fragment) {
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
