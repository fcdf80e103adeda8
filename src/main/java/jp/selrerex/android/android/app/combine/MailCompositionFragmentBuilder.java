/*
 * Collects the MailCompositionFragment to inject and builds a
 * MailCompositionFragmentSubcomponentImpl from the shared app component. seedInstance must be
 * called with a non-null fragment before build. A null argument throws NullPointerException, and
 * calling build with no seed set throws IllegalStateException naming the fragment class.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.di.MailCompositionFragmentSubcomponent;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;

final class MailCompositionFragmentBuilder extends jp.selrerex.android.renew.mail.di.MailCompositionFragmentSubcomponentBuilder {
  final AppComponentImpl appComponent;
  private MailCompositionFragment seedInstance;

  MailCompositionFragmentBuilder(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public MailCompositionFragmentSubcomponent build() {
    if (seedInstance == null) {
      throw new IllegalStateException(MailCompositionFragment.class.getCanonicalName()
          + " must be set");
    }
    return new MailCompositionFragmentSubcomponentImpl(appComponent, this);
  }

  @Override
  public void seedInstance(MailCompositionFragment fragment) {
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
