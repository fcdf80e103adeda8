/*
 * Collects the MailItemDetailFragment that seeds a mail item detail subcomponent, then builds the
 * subcomponent. seedInstance must be called with a non-null fragment before build.
 */
package jp.selrerex.android.android.app.combine;

import static dagger.internal.Preconditions.checkNotNull;

import jp.selrerex.android.renew.mail.di.MailItemDetailFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.MailItemDetailFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment;

final class MailItemDetailSubcomponentBuilderImpl extends MailItemDetailFragmentSubcomponentBuilder {
  private MailItemDetailFragment seedInstance;

  final AppComponentImpl appComponentImpl;

  MailItemDetailSubcomponentBuilderImpl(AppComponentImpl appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public MailItemDetailFragmentSubcomponent build() {
    // Fails fast, naming the fragment class, if seedInstance was never called.
    if (seedInstance == null) {
      throw new IllegalStateException(MailItemDetailFragment.class.getCanonicalName() + " must be set");
    }
    return new MailItemDetailFragmentInjectorImpl(appComponentImpl, this);
  }

  @Override
  public void seedInstance(MailItemDetailFragment instance) {
    // checkNotNull rejects null with a NullPointerException, so a stored seed is never null.
    this.seedInstance = checkNotNull(instance);
  }
}
