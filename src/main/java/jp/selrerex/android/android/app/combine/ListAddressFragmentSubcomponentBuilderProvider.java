package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.di.ListAddressFragmentSubcomponentBuilder;

/**
 * Each get() creates a fresh ListAddressFragmentSubcomponentBuilder tied to the app component
 * supplied at construction.
 */
class ListAddressFragmentSubcomponentBuilderProvider
    implements Provider<ListAddressFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  ListAddressFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ListAddressFragmentSubcomponentBuilder get() {
    return new jp.selrerex.android.android.app.combine.ListAddressFragmentSubcomponentBuilder(appComponent);
  }
}
