package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.mail.di.SearchingMailFragmentSubcomponentBuilder;

/**
 * Each get() builds a new SearchingMailFragmentSubcomponentBuilder that wraps the app
 * component received at construction time.
 */
class SearchingMailFragmentSubcomponentBuilderProvider
    implements Provider<SearchingMailFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  SearchingMailFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public SearchingMailFragmentSubcomponentBuilder get() {
    return new jp.selrerex.android.android.app.combine.SearchingMailFragmentSubcomponentBuilder(appComponent);
  }
}
