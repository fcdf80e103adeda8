/*
 * Builds the injection subcomponent for one ExternalDomainCheckFragment. seedInstance must receive
 * a non-null fragment before build is called; build checks this and, if it holds, creates an
 * ExternalDomainCheckFragmentSubcomponentImpl bound to the same AppComponentImpl this builder was
 * constructed with.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;

final class ExternalDomainCheckFragmentSubcomponentBuilder
    extends jp.selrerex.android.renew.mail.di.ExternalDomainCheckFragmentSubcomponentBuilder {
  private final AppComponentImpl appComponentImpl;

  private ExternalDomainCheckFragment seedInstance;

  ExternalDomainCheckFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public jp.selrerex.android.renew.mail.di.ExternalDomainCheckFragmentSubcomponent build() {
    // Calling build before seedInstance throws IllegalStateException naming the fragment class, so
    // an unseeded builder never produces a subcomponent.
    if (seedInstance == null) {
      throw new IllegalStateException(
          ExternalDomainCheckFragment.class.getCanonicalName() + " must be set");
    }
    return new ExternalDomainCheckFragmentSubcomponentImpl(appComponentImpl, this);
  }

  @Override
  public void seedInstance(ExternalDomainCheckFragment instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
