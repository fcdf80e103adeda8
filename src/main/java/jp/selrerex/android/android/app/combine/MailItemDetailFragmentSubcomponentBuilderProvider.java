/*
 * Each get() constructs a fresh MailItemDetailSubcomponentBuilderImpl as a
 * MailItemDetailFragmentSubcomponentBuilder, built around the app component handed to this
 * provider's constructor.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.mail.di.MailItemDetailFragmentSubcomponentBuilder;

class MailItemDetailFragmentSubcomponentBuilderProvider
    implements Provider<MailItemDetailFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  MailItemDetailFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public MailItemDetailFragmentSubcomponentBuilder get() {
    return new MailItemDetailSubcomponentBuilderImpl(appComponent);
  }
}
