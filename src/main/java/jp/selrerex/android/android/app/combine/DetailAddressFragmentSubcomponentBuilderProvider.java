package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.di.DetailAddressFragmentSubcomponentBuilder;

/**
 * Each get() builds a new DetailAddressFragmentSubcomponentBuilder that holds the app
 * component this provider was given at construction.
 */
class DetailAddressFragmentSubcomponentBuilderProvider
    implements Provider<DetailAddressFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  DetailAddressFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public DetailAddressFragmentSubcomponentBuilder get() {
    return new jp.selrerex.android.android.app.combine.DetailAddressFragmentSubcomponentBuilder(appComponent);
  }
}
