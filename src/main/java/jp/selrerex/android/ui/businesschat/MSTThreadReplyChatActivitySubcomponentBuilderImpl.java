/*
 * Collects the MSTThreadReplyChatActivity to inject, then creates a
 * ThreadReplyChatSubcomponentImpl tied to the parent component; seedInstance must run before
 * build.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.msteam.di.ThreadReplyChatActivitySubcomponent;
import jp.selrerex.msteam.di.ThreadReplyChatActivitySubcomponentBuilder;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;

final class MSTThreadReplyChatActivitySubcomponentBuilderImpl 
    extends ThreadReplyChatActivitySubcomponentBuilder {
  final DaggerBusinessChatComponent component;

  private MSTThreadReplyChatActivity seedInstance;

  MSTThreadReplyChatActivitySubcomponentBuilderImpl(
      DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public ThreadReplyChatActivitySubcomponent build() {
    // Build refuses to proceed without a seed, throwing IllegalStateException naming the activity
    // class; seedInstance itself rejects null with a NullPointerException.
    if (seedInstance == null) {
      throw new IllegalStateException(MSTThreadReplyChatActivity.class.getCanonicalName() + " must be set");
    }
    return new ThreadReplyChatSubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(MSTThreadReplyChatActivity instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
