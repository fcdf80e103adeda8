/*
 * Each get() returns a fresh MemoDetailFragmentSubcomponentBuilderImpl, typed as
 * MemoDetailFragmentSubcomponentBuilder, handing it the app component this provider was
 * constructed with. No instance is kept.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.memo.di.MemoDetailFragmentSubcomponentBuilder;

class MemoDetailFragmentSubcomponentBuilderProvider
    implements Provider<MemoDetailFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  MemoDetailFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public MemoDetailFragmentSubcomponentBuilder get() {
    return new MemoDetailFragmentSubcomponentBuilderImpl(appComponent);
  }
}
