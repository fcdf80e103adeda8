/*
 * Collects the MailItemDetailFragment to inject and then creates its injector from the parent
 * component. seedInstance must run before build: a null seed throws NullPointerException, and
 * build without a seed throws IllegalStateException naming the fragment class.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.mail.di.MailItemDetailFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.MailItemDetailFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment;

final class MailItemDetailSubcomponentBuilderImpl extends MailItemDetailFragmentSubcomponentBuilder {
  final DaggerBusinessChatComponent component;

  private MailItemDetailFragment seedInstance;

  MailItemDetailSubcomponentBuilderImpl(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public MailItemDetailFragmentSubcomponent build() {
    if (seedInstance == null) {
      throw new IllegalStateException(MailItemDetailFragment.class.getCanonicalName() + " must be set");
    }
    // The builder passes itself along, so the injector can read the seeded fragment.
    return new MailItemDetailFragmentInjector(component, this);
  }

  @Override
  public void seedInstance(MailItemDetailFragment instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
