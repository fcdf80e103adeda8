/*
 * Each get() builds a new MailActivitySubcomponentBuilderImpl around the stored app component. The
 * activity injector map uses this provider for MailActivity.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.mail.di.MailActivitySubcomponentBuilder;

class MailActivitySubcomponentBuilderProvider
    implements Provider<MailActivitySubcomponentBuilder> {
  final AppComponentImpl appComponent;

  MailActivitySubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public MailActivitySubcomponentBuilder get() {
    return new MailActivitySubcomponentBuilderImpl(appComponent);
  }
}
