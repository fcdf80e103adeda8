package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.di.module.LinkServiceFragmentSubcomponentBuilder;

/**
 * Each get() returns a new LinkServiceFragmentSubcomponentBuilderImpl that shares the app
 * component stored by this provider.
 */
class LinkServiceFragmentSubcomponentBuilderProvider
    implements Provider<LinkServiceFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  LinkServiceFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public LinkServiceFragmentSubcomponentBuilder get() {
    return new LinkServiceFragmentSubcomponentBuilderImpl(appComponent);
  }
}
