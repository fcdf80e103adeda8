/*
 * Supplies MailCompositionFragmentSubcomponentBuilder values by constructing a new
 * MailCompositionFragmentBuilder on each get(). Each builder is wired to the app component this
 * provider keeps.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.mail.di.MailCompositionFragmentSubcomponentBuilder;

class MailCompositionFragmentSubcomponentBuilderProvider
    implements Provider<MailCompositionFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  MailCompositionFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public MailCompositionFragmentSubcomponentBuilder get() {
    return new MailCompositionFragmentBuilder(appComponent);
  }
}
