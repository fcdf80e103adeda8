/*
 * Each get() creates a new MemoActivitySubcomponentBuilderImpl for the stored app component. The
 * activity injector map uses this provider for MemoActivity.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.memo.di.MemoActivitySubcomponentBuilder;

class MemoActivitySubcomponentBuilderProvider
    implements Provider<MemoActivitySubcomponentBuilder> {
  final AppComponentImpl appComponent;

  MemoActivitySubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public MemoActivitySubcomponentBuilder get() {
    return new MemoActivitySubcomponentBuilderImpl(appComponent);
  }
}
