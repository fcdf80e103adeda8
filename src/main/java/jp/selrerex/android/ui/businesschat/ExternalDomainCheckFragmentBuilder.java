/*
 * Builds the ExternalDomainCheckFragment subcomponent for the parent component: the fragment is
 * given through seedInstance, and build then creates the subcomponent implementation from the
 * component and this builder.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.mail.di.ExternalDomainCheckFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.ExternalDomainCheckFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;

final class ExternalDomainCheckFragmentBuilder extends ExternalDomainCheckFragmentSubcomponentBuilder {
  final DaggerBusinessChatComponent component;

  private ExternalDomainCheckFragment seedInstance;

  ExternalDomainCheckFragmentBuilder(DaggerBusinessChatComponent component) {
    this.component = component;

  }

  @Override
  public ExternalDomainCheckFragmentSubcomponent build() {
    // build needs seedInstance to have been called first, and a null fragment is already rejected
    // there by checkNotNull.
    if (seedInstance == null) {
      throw new IllegalStateException(ExternalDomainCheckFragment.class.getCanonicalName() + " must be set");
    }
    return new ExternalDomainCheckFragmentSubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(ExternalDomainCheckFragment fragment) {
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
