package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.mail.di.AddressTreeActivitySubcomponentBuilder;

/**
 * Each get() builds a new AddressTreeActivitySubcomponentBuilder that shares the app component
 * stored in this provider.
 */
class AddressTreeActivitySubcomponentBuilderProvider
    implements Provider<AddressTreeActivitySubcomponentBuilder> {
  final AppComponentImpl appComponent;

  AddressTreeActivitySubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public AddressTreeActivitySubcomponentBuilder get() {
    return new jp.selrerex.android.android.app.combine.AddressTreeActivitySubcomponentBuilder(appComponent);
  }
}
