package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.memo.di.MemoListFragmentSubcomponentBuilder;

/**
 * Each get() builds a fresh MemoListFragmentSubcomponentBuilder tied to the app component this
 * provider stores.
 */
class MemoListFragmentSubcomponentBuilderProvider
    implements Provider<MemoListFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  MemoListFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public MemoListFragmentSubcomponentBuilder get() {
    return new jp.selrerex.android.android.app.combine.MemoListFragmentSubcomponentBuilder(appComponent);
  }
}
