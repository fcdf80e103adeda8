/*
 * Collects the user profile activity through seedInstance. On build, it returns a new
 * MSTUserProfileActivityInjectorImpl tied to the parent component and this builder.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.msteam.di.UserProfileActivitySubcomponent;
import jp.selrerex.msteam.di.UserProfileActivitySubcomponentBuilder;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;

final class UserProfileSubcomponentBuilder extends UserProfileActivitySubcomponentBuilder {
  final DaggerBusinessChatComponent component;

  private MSTUserProfileActivity seedInstance;

  UserProfileSubcomponentBuilder(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public UserProfileActivitySubcomponent build() {
    // Building without a seeded activity fails fast with IllegalStateException naming the activity
    // class.
    if (seedInstance == null) {
      throw new IllegalStateException(MSTUserProfileActivity.class.getCanonicalName() + " must be set");
    }
    return new MSTUserProfileActivityInjectorImpl(component, this);
  }

  @Override
  public void seedInstance(MSTUserProfileActivity instance) {
    // A null instance throws NullPointerException here.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
