/*
 * Collects the MemoDetailFragment to inject and then creates its subcomponent from the parent
 * component. seedInstance must be called before build.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.memo.di.MemoDetailFragmentSubcomponent;
import jp.selrerex.android.renew.memo.di.MemoDetailFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;

final class MemoDetailFragmentSubcomponentBuilderImpl extends MemoDetailFragmentSubcomponentBuilder {
  final DaggerBusinessChatComponent daggerBusinessChatComponent;

  private MemoDetailFragment seedInstance;

  MemoDetailFragmentSubcomponentBuilderImpl(DaggerBusinessChatComponent daggerBusinessChatComponent) {
    this.daggerBusinessChatComponent = daggerBusinessChatComponent;
  }

  @Override
  public MemoDetailFragmentSubcomponent build() {
    // Without a seed, build fails with an IllegalStateException naming the fragment class, and no
    // subcomponent is created.
    if(seedInstance == null) {
      throw new IllegalStateException(MemoDetailFragment.class.getCanonicalName() + " must be set");
    }
    return new MemoDetailFragmentSubcomponentImpl(daggerBusinessChatComponent, this);
  }

  @Override
  public void seedInstance(MemoDetailFragment fragment) {
    // A null fragment is rejected here immediately, so build's check only catches a seed that was
    // never set.
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
