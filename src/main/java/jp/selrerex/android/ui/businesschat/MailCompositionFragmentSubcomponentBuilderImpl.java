/*
 * Builds the mail composition fragment's subcomponent once seedInstance has supplied a non-null
 * fragment, and passes itself and the parent component to the new injector.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.mail.di.MailCompositionFragmentSubcomponent;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;

final class MailCompositionFragmentSubcomponentBuilderImpl
    extends jp.selrerex.android.renew.mail.di.MailCompositionFragmentSubcomponentBuilder {
  private final DaggerBusinessChatComponent component;

  private MailCompositionFragment seedInstance;

  MailCompositionFragmentSubcomponentBuilderImpl(DaggerBusinessChatComponent component) {

    this.component = component;
  }

  @Override
  public MailCompositionFragmentSubcomponent build() {
    // Calling build before seedInstance fails with IllegalStateException, whose message names the
    // fragment's canonical class.
    if (seedInstance == null) {
      throw new IllegalStateException(MailCompositionFragment.class.getCanonicalName() + " must be set");
    }
    return new MailCompositionFragmentInjector(component, this);
  }

  @Override
  public void seedInstance(MailCompositionFragment instance) {
    // A null fragment is rejected immediately with NullPointerException.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
