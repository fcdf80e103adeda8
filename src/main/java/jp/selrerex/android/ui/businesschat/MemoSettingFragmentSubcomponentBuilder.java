/*
 * Holds the MemoSettingFragment that a subcomponent will serve and builds a
 * MemoSettingSubcomponentImpl from it and the shared business-chat component. seedInstance must be
 * called before build.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragment;
import jp.selrerex.android.renew.memo.di.MemoSettingFragmentSubcomponent;

final class MemoSettingFragmentSubcomponentBuilder extends jp.selrerex.android.renew.memo.di.MemoSettingFragmentSubcomponentBuilder {
  final DaggerBusinessChatComponent component;

  private MemoSettingFragment seedInstance;

  MemoSettingFragmentSubcomponentBuilder(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public void seedInstance(MemoSettingFragment fragment) {
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }

  @Override
  public MemoSettingFragmentSubcomponent build() {
    // A null here means seedInstance was never called, because seedInstance itself rejects null
    // with a NullPointerException.
    if (seedInstance == null) {
      throw new IllegalStateException(MemoSettingFragment.class.getCanonicalName() + " must be set");
    }
    return new MemoSettingSubcomponentImpl(component, this);
  }
}
