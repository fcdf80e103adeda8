/*
 * Each get() builds a new DetailContactActivityBuilder, exposed as
 * DetailContactActivitySubcomponentBuilder, around the stored app component. This provider is the
 * value mapped to DetailContactActivity in the activity injector map.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.di.DetailContactActivitySubcomponentBuilder;

class DetailContactActivitySubcomponentBuilderProvider
    implements Provider<DetailContactActivitySubcomponentBuilder> {
  final AppComponentImpl appComponent;

  DetailContactActivitySubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public DetailContactActivitySubcomponentBuilder get() {
    return new DetailContactActivityBuilder(appComponent);
  }
}
