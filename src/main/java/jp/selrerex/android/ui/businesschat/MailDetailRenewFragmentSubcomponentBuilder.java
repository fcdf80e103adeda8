/*
 * Collects the mail detail fragment instance, then creates its injector bound to the shared parent
 * component.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.di.MailDetailRenewFragmentSubcomponent;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;

final class MailDetailRenewFragmentSubcomponentBuilder
    extends jp.selrerex.android.renew.mail.di.MailDetailRenewFragmentSubcomponentBuilder {
  final DaggerBusinessChatComponent component;

  private MailDetailRenewFragment seedInstance;

  MailDetailRenewFragmentSubcomponentBuilder(
      DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public MailDetailRenewFragmentSubcomponent build() {
    // build refuses to run until seedInstance has received a fragment, throwing
    // IllegalStateException with the fragment's class name. seedInstance itself rejects null with
    // a NullPointerException, so a stored value is always non-null.
    if (seedInstance == null) {
      throw new IllegalStateException(
          MailDetailRenewFragment.class.getCanonicalName() + " must be set");
    }
    return new MailDetailRenewInjector(component, this);
  }

  @Override
  public void seedInstance(MailDetailRenewFragment instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
