package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.di.ContactSettingFragmentSubcomponentBuilder;

/**
 * Each get() returns a fresh ContactSettingFragmentSubcomponentBuilder bound to the app
 * component passed into this provider's constructor.
 */
class ContactSettingFragmentSubcomponentBuilderProvider
    implements Provider<ContactSettingFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  ContactSettingFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ContactSettingFragmentSubcomponentBuilder get() {
    return new jp.selrerex.android.android.app.combine.ContactSettingFragmentSubcomponentBuilder(appComponent);
  }
}
