/*
 * Collects the MemoActivity that a memo-activity subcomponent is created for, then builds a
 * MemoActivitySubcomponentImpl from the shared component and this builder. seedInstance must be
 * called with a non-null activity before build.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.memo.di.MemoActivitySubcomponent;
import jp.selrerex.android.renew.memo.di.MemoActivitySubcomponentBuilder;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;

final class MemoActivityBuilder extends MemoActivitySubcomponentBuilder {
  private final DaggerBusinessChatComponent component;

  private MemoActivity seedInstance;

  MemoActivityBuilder(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public MemoActivitySubcomponent build() {
    // build fails fast with IllegalStateException when seedInstance was never called.
    if (seedInstance == null) {
      throw new IllegalStateException(MemoActivity.class.getCanonicalName() + " must be set");
    }
    return new MemoActivitySubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(MemoActivity activity) {
    this.seedInstance = Preconditions.checkNotNull(activity);
  }
}
