/*
 * Provides ListGlobalFragmentSubcomponentBuilder values: each get() constructs a new
 * ListGlobalFragmentSubcomponentBuilderImpl around the app component stored here, so no builder is
 * shared between calls.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.di.ListGlobalFragmentSubcomponentBuilder;

class ListGlobalFragmentSubcomponentBuilderProvider
    implements Provider<ListGlobalFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  ListGlobalFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ListGlobalFragmentSubcomponentBuilder get() {
    return new ListGlobalFragmentSubcomponentBuilderImpl(appComponent);
  }
}
