package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentSubcomponentBuilder;

/**
 * Each get() returns a fresh AdvanceSearchFragmentSubcomponentBuilder tied to the app
 * component this provider holds.
 */
class AdvanceSearchFragmentSubcomponentBuilderProvider
    implements Provider<AdvanceSearchFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  AdvanceSearchFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public AdvanceSearchFragmentSubcomponentBuilder get() {
    return new jp.selrerex.android.android.app.combine.AdvanceSearchFragmentSubcomponentBuilder(appComponent);
  }
}
