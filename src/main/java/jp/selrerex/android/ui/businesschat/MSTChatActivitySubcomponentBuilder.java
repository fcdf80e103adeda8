/*
 * Collects the MSTChatActivity to inject and creates an MSTChatActivityInjector tied to the parent
 * DaggerBusinessChatComponent; seedInstance must be called before build.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;

import jp.selrerex.msteam.di.ChatActivitySubcomponent;
import jp.selrerex.msteam.di.ChatActivitySubcomponentBuilder;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;

final class MSTChatActivitySubcomponentBuilder
    extends ChatActivitySubcomponentBuilder {
  final DaggerBusinessChatComponent component;

  private MSTChatActivity seedInstance;

  MSTChatActivitySubcomponentBuilder(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public ChatActivitySubcomponent build() {
    // Calling build without a seeded activity throws IllegalStateException naming the activity
    // class.
    if (seedInstance == null) {
      throw new IllegalStateException(MSTChatActivity.class.getCanonicalName() + " must be set");
    }
    return new MSTChatActivityInjector(component, this);
  }

  @Override
  public void seedInstance(MSTChatActivity instance) {
    // A null activity is rejected here with NullPointerException.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
