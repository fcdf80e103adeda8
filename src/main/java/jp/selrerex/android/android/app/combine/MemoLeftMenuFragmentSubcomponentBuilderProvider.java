package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.memo.di.MemoLeftMenuFragmentSubcomponentBuilder;

/**
 * Each get() builds a new MemoLeftMenuFragmentSubcomponentBuilder that holds the app component
 * this provider was given.
 */
class MemoLeftMenuFragmentSubcomponentBuilderProvider
    implements Provider<MemoLeftMenuFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  MemoLeftMenuFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public MemoLeftMenuFragmentSubcomponentBuilder get() {
    return new jp.selrerex.android.android.app.combine.MemoLeftMenuFragmentSubcomponentBuilder(appComponent);
  }
}
