package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.di.module.EditContactActivitySubcomponentBuilder;

/**
 * Each get() builds a fresh EditContactActivitySubcomponentBuilderImpl that shares the app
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
    return new EditContactActivitySubcomponentBuilderImpl(appComponent);
  }
}
