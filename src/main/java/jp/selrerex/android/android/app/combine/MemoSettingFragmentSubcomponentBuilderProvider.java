package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.memo.di.MemoSettingFragmentSubcomponentBuilder;

/**
 * Each get() creates a fresh MemoSettingFragmentSubcomponentBuilder tied to the app component
 * passed into the constructor.
 */
class MemoSettingFragmentSubcomponentBuilderProvider
    implements Provider<MemoSettingFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  MemoSettingFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public MemoSettingFragmentSubcomponentBuilder get() {
    return new jp.selrerex.android.android.app.combine.MemoSettingFragmentSubcomponentBuilder(appComponent);
  }
}
