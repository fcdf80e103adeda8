package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.memo.di.module.MemoListFragmentSubcomponentBuilder;

/**
 * Each get() builds a fresh MemoListFragmentSubcomponentBuilderImpl tied to the app component this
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
    return new MemoListFragmentSubcomponentBuilderImpl(appComponent);
  }
}
