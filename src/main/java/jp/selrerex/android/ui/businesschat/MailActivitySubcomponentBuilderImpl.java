/*
 * Holds the MailActivity seeded for injection and, on build, creates a MailActivityInjector for
 * the parent component, passing itself along.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.mail.di.MailActivitySubcomponent;
import jp.selrerex.android.renew.mail.di.MailActivitySubcomponentBuilder;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;

final class MailActivitySubcomponentBuilderImpl extends MailActivitySubcomponentBuilder {
  final DaggerBusinessChatComponent daggerBusinessChatComponent;

  private MailActivity seedInstance;

  MailActivitySubcomponentBuilderImpl(DaggerBusinessChatComponent daggerBusinessChatComponent) {
    this.daggerBusinessChatComponent = daggerBusinessChatComponent;
  }

  @Override
  public MailActivitySubcomponent build() {
    // seedInstance must be called before build; otherwise build throws IllegalStateException
    // naming MailActivity.
    if (seedInstance == null) {
      throw new IllegalStateException(MailActivity.class.getCanonicalName() + " must be set");
    }

    return new MailActivityInjector(daggerBusinessChatComponent, this);
  }

  @Override
  public void seedInstance(MailActivity seedInstance) {
    // A null argument throws NullPointerException before the assignment, so an earlier seed is
    // kept.
    this.seedInstance = Preconditions.checkNotNull(seedInstance);
  }
}
