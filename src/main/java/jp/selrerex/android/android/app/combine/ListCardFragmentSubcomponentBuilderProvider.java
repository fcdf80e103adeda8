/*
 * Each get() returns a fresh ListCardFragmentSubcomponentBuilderImpl typed as
 * ListCardFragmentSubcomponentBuilder, handing it the app component given to this provider at
 * construction.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.di.ListCardFragmentSubcomponentBuilder;

class ListCardFragmentSubcomponentBuilderProvider
    implements Provider<ListCardFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  ListCardFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ListCardFragmentSubcomponentBuilder get() {
    return new ListCardFragmentSubcomponentBuilderImpl(appComponent);
  }
}
