/*
 * Holds the MailActivity to inject and builds a MailActivityInjectorImpl from the parent component
 * and this builder; seedInstance must receive a non-null activity before build is called.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.mail.di.MailActivitySubcomponent;
import jp.selrerex.android.renew.mail.di.MailActivitySubcomponentBuilder;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;

final class MailActivitySubcomponentBuilderImpl extends MailActivitySubcomponentBuilder {
  private final AppComponentImpl appComponent;

  private MailActivity seedInstance;

  MailActivitySubcomponentBuilderImpl(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public MailActivitySubcomponent build() {
    // Calling build before seedInstance fails here with an IllegalStateException that names the
    // activity class.
    if (seedInstance == null) {
      throw new IllegalStateException(MailActivity.class.getCanonicalName() + " must be set");
    }
    return new MailActivityInjectorImpl(appComponent, this);
  }

  @Override
  public void seedInstance(MailActivity activity) {
    this.seedInstance = Preconditions.checkNotNull(activity);
  }

}
