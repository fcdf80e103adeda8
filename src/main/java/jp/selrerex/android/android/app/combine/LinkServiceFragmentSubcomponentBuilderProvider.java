package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.di.LinkServiceFragmentSubcomponentBuilder;

/**
 * Each get() returns a new LinkServiceFragmentSubcomponentBuilder that shares the app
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
    return new jp.selrerex.android.android.app.combine.LinkServiceFragmentSubcomponentBuilder(appComponent);
  }
}
