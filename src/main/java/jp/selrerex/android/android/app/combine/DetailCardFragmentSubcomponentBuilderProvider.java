package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.di.module.DetailCardFragmentSubcomponentBuilder;

/**
 * Each get() returns a new DetailCardFragmentSubcomponentBuilderImpl tied to the app component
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
    return new DetailCardFragmentSubcomponentBuilderImpl(appComponent);
  }
}
