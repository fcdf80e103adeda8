/*
 * Each get() creates a new ListContactActivityBuilder as a ListContactActivitySubcomponentBuilder
 * for the stored app component. The activity injector map uses this provider for
 * ListContactActivity.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.di.ListContactActivitySubcomponentBuilder;

class ListContactActivitySubcomponentBuilderProvider
    implements Provider<ListContactActivitySubcomponentBuilder> {
  final AppComponentImpl appComponent;

  ListContactActivitySubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ListContactActivitySubcomponentBuilder get() {
    return new ListContactActivityBuilder(appComponent);
  }
}
