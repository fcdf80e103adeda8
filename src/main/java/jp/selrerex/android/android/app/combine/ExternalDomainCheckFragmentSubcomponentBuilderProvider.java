package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.mail.di.ExternalDomainCheckFragmentSubcomponentBuilder;

/**
 * Each get() creates a new ExternalDomainCheckFragmentSubcomponentBuilder that keeps the app
 * component passed into this provider's constructor.
 */
class ExternalDomainCheckFragmentSubcomponentBuilderProvider
    implements Provider<ExternalDomainCheckFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  ExternalDomainCheckFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ExternalDomainCheckFragmentSubcomponentBuilder get() {
    return new jp.selrerex.android.android.app.combine.ExternalDomainCheckFragmentSubcomponentBuilder(appComponent);
  }
}
