package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.di.ContactMenuListActivitySubcomponentBuilder;

/**
 * Each get() returns a new ContactMenuListActivitySubcomponentBuilder that wraps the app
 * component this provider was constructed with.
 */
class ContactMenuListActivitySubcomponentBuilderProvider
    implements Provider<ContactMenuListActivitySubcomponentBuilder> {
  final AppComponentImpl appComponent;

  ContactMenuListActivitySubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ContactMenuListActivitySubcomponentBuilder get() {
    return new jp.selrerex.android.android.app.combine.ContactMenuListActivitySubcomponentBuilder(appComponent);
  }
}
