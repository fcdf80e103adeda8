package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.di.EditContactActivitySubcomponentBuilder;

/**
 * Each get() builds a fresh EditContactActivitySubcomponentBuilder that shares the app
 * component this provider was constructed with.
 */
class EditContactActivitySubcomponentBuilderProvider
    implements Provider<EditContactActivitySubcomponentBuilder> {
  final AppComponentImpl appComponent;

  EditContactActivitySubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public EditContactActivitySubcomponentBuilder get() {
    return new jp.selrerex.android.android.app.combine.EditContactActivitySubcomponentBuilder(appComponent);
  }
}
