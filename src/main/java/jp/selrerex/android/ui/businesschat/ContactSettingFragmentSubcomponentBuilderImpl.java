/*
 * Builds the ContactSettingFragment subcomponent. seedInstance must be called with a non-null
 * fragment before build, which then creates a ContactSettingSubcomponentImpl from the parent
 * component and this builder.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.ContactSettingFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.di.ContactSettingFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;

final class ContactSettingFragmentSubcomponentBuilderImpl extends ContactSettingFragmentSubcomponentBuilder {
  final DaggerBusinessChatComponent businessChatComponent;

  /**
   * Holds the fragment given to seedInstance. It stays null until that call, and build uses it to
   * tell whether seeding happened.
   */
  private ContactSettingFragment seedInstance;

  ContactSettingFragmentSubcomponentBuilderImpl(DaggerBusinessChatComponent businessChatComponent) {
    this.businessChatComponent = businessChatComponent;
  }

  @Override
  public ContactSettingFragmentSubcomponent build() {
    // Building before seeding fails with an IllegalStateException that names the fragment class,
    // rather than creating a subcomponent with no fragment.
    if(seedInstance == null) {
      throw new IllegalStateException(ContactSettingFragment.class.getCanonicalName() + " must be set");
    }
    return new ContactSettingSubcomponentImpl(businessChatComponent, this);
  }

  @Override
  public void seedInstance(ContactSettingFragment fragment) {
    // A null fragment is rejected here with an exception, so a non-null seedInstance always means
    // a real fragment was supplied.
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
