package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.memo.di.MemoModifyFragmentSubcomponentBuilder;

/**
 * Each get() returns a fresh MemoModifyFragmentSubcomponentBuilder bound to the app component
 * received at construction.
 */
class MemoModifyFragmentSubcomponentBuilderProvider
    implements Provider<MemoModifyFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  MemoModifyFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public MemoModifyFragmentSubcomponentBuilder get() {
    return new jp.selrerex.android.android.app.combine.MemoModifyFragmentSubcomponentBuilder(appComponent);
  }
}
