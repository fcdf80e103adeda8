/*
 * Each get() returns a new MailDetailRenewFragmentBuilder typed as
 * MailDetailRenewFragmentSubcomponentBuilder, passing it the app component stored when this
 * provider was created. Nothing is cached between calls.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.mail.di.MailDetailRenewFragmentSubcomponentBuilder;

class MailDetailRenewFragmentSubcomponentBuilderProvider
    implements Provider<MailDetailRenewFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  MailDetailRenewFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public MailDetailRenewFragmentSubcomponentBuilder get() {
    return new MailDetailRenewFragmentBuilder(appComponent);
  }
}
