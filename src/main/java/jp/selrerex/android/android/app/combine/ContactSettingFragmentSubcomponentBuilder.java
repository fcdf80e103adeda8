/*
 * Builds the contact-setting fragment's injection subcomponent. seedInstance takes a non-null
 * fragment, and build throws IllegalStateException when none is set; otherwise it returns a
 * ContactSettingFragmentSubcomponentImpl tied to the shared app component.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.ContactSettingFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;

/**
 * The full package name on the superclass keeps it apart from this class, which shares its simple
 * name.
 */
final class ContactSettingFragmentSubcomponentBuilder extends jp.selrerex.android.renew.addressbook.di.ContactSettingFragmentSubcomponentBuilder {
  final AppComponentImpl appComponent;

  private ContactSettingFragment seedInstance;

  ContactSettingFragmentSubcomponentBuilder(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ContactSettingFragmentSubcomponent build() {
    if (seedInstance == null) {
      throw new IllegalStateException(ContactSettingFragment.class.getCanonicalName() + " must be set");
    }
    return new ContactSettingFragmentSubcomponentImpl(appComponent, this);
  }

  @Override
  public void seedInstance(ContactSettingFragment instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
