/*
 * Holds the mail settings fragment given through seedInstance and, on build, creates that
 * fragment's subcomponent with the application component.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.di.MailSettingFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.MailSettingFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.mail.presentation.ui.setting.MailSettingFragment;

final class MailSettingFragmentSubcomponentBuilderImpl extends MailSettingFragmentSubcomponentBuilder {
  private final AppComponentImpl appComponentImpl;

  /**
   * Null until seedInstance runs; build checks it.
   */
  private MailSettingFragment seedInstance;

  MailSettingFragmentSubcomponentBuilderImpl(AppComponentImpl appComponentImpl) {


    this.appComponentImpl = appComponentImpl;

  }


  @Override
  public MailSettingFragmentSubcomponent build() {
    // Calling build before seedInstance throws IllegalStateException naming the fragment class.
    if (seedInstance == null) {
      throw new IllegalStateException(MailSettingFragment.class.getCanonicalName() + " must be set");
    }
    return new MailSettingFragmentSubcomponentImpl(appComponentImpl, this);
  }

  @Override
  public void seedInstance(MailSettingFragment fragment) {
    // A null fragment throws NullPointerException here, so a seeded builder never holds null.
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
