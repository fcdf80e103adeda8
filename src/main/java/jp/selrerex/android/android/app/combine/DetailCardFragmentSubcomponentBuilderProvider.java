package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.di.DetailCardFragmentSubcomponentBuilder;

/**
 * Each get() returns a new DetailCardFragmentSubcomponentBuilder tied to the app component
 * handed to this provider.
 */
class DetailCardFragmentSubcomponentBuilderProvider
    implements Provider<DetailCardFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  DetailCardFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public DetailCardFragmentSubcomponentBuilder get() {
    return new jp.selrerex.android.android.app.combine.DetailCardFragmentSubcomponentBuilder(appComponent);
  }
}
