/*
 * Provides MailSettingFragmentSubcomponentBuilder values: each get() creates a new
 * MailSettingFragmentSubcomponentBuilderImpl around the stored app component, so callers never
 * share one builder.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.mail.di.MailSettingFragmentSubcomponentBuilder;

class MailSettingFragmentSubcomponentBuilderProvider
    implements Provider<MailSettingFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  MailSettingFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public MailSettingFragmentSubcomponentBuilder get() {
    return new MailSettingFragmentSubcomponentBuilderImpl(appComponent);
  }
}
