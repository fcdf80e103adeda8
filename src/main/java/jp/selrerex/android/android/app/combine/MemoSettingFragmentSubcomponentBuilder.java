/*
 * Holds the MemoSettingFragment to inject and, once it is set, creates a
 * MemoSettingFragmentSubcomponentImpl bound to the app component.
 */
package jp.selrerex.android.android.app.combine;

import jp.selrerex.android.renew.memo.di.MemoSettingFragmentSubcomponent;
import jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragment;

final class MemoSettingFragmentSubcomponentBuilder
    extends jp.selrerex.android.renew.memo.di.MemoSettingFragmentSubcomponentBuilder {
  final AppComponentImpl appComponent;

  private MemoSettingFragment seedInstance;

  MemoSettingFragmentSubcomponentBuilder(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public MemoSettingFragmentSubcomponent build() {
    // seedInstance must be called before build, or build fails here with an IllegalStateException
    // naming the fragment class.
    if (seedInstance == null) {
      throw new IllegalStateException(MemoSettingFragment.class.getCanonicalName() + " must be set");
    }
    return new MemoSettingFragmentSubcomponentImpl(appComponent, this);
  }

  @Override
  public void seedInstance(MemoSettingFragment instance) {
    // A null fragment is rejected at this point with a NullPointerException.
    this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
  }
}
