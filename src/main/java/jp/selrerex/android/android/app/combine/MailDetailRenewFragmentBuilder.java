/*
 * Collects the MailDetailRenewFragment to inject and builds a MailDetailRenewSubcomponentImpl from
 * the shared app component. A null fragment passed to seedInstance throws NullPointerException.
 * Calling build before any seed throws IllegalStateException, whose message starts with the
 * fragment's canonical class name.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.di.MailDetailRenewFragmentSubcomponent;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;

final class MailDetailRenewFragmentBuilder extends jp.selrerex.android.renew.mail.di.MailDetailRenewFragmentSubcomponentBuilder {
  final AppComponentImpl appComponent;
  private MailDetailRenewFragment seedInstance;

  MailDetailRenewFragmentBuilder(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public MailDetailRenewFragmentSubcomponent build() {
    if (seedInstance == null) {
      throw new IllegalStateException(MailDetailRenewFragment.class.getCanonicalName()
          + " must be set");
    }
    return new MailDetailRenewSubcomponentImpl(appComponent, this);
  }

  @Override
  public void seedInstance(MailDetailRenewFragment fragment) {
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
