/*
 * Collects the MemoLeftMenuFragment that a subcomponent is being built for, then creates a
 * MemoLeftMenuSubcomponentImpl bound to the parent DaggerBusinessChatComponent. seedInstance must
 * be called with a non-null fragment before build.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.memo.di.MemoLeftMenuFragmentSubcomponent;
import jp.selrerex.android.renew.memo.di.MemoLeftMenuFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;

final class MemoLeftMenuFragmentSubcomponentBuilderImpl extends MemoLeftMenuFragmentSubcomponentBuilder {
  private final DaggerBusinessChatComponent componentImpl;

  private MemoLeftMenuFragment seedInstance;

  MemoLeftMenuFragmentSubcomponentBuilderImpl(DaggerBusinessChatComponent componentImpl) {
    this.componentImpl = componentImpl;
  }

  @Override
  public MemoLeftMenuFragmentSubcomponent build() {
    // Calling build before seedInstance throws IllegalStateException naming the fragment class,
    // while seedInstance itself rejects null with NullPointerException through checkNotNull.
    if(seedInstance == null) {
      throw new IllegalStateException(MemoLeftMenuFragment.class.getCanonicalName() + " must be set");
    };
    return new MemoLeftMenuSubcomponentImpl(componentImpl, this);
  }

  @Override
  public void seedInstance(MemoLeftMenuFragment fragment) {
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
