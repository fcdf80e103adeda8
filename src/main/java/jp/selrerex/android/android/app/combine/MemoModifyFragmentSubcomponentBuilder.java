/*
 * Holds the MemoModifyFragment passed to seedInstance, which rejects null. build() then creates a
 * MemoModifyFragmentComponent tied to the parent AppComponentImpl.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.memo.di.MemoModifyFragmentSubcomponent;
import jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragment;

final class MemoModifyFragmentSubcomponentBuilder
    extends jp.selrerex.android.renew.memo.di.MemoModifyFragmentSubcomponentBuilder {
  final AppComponentImpl appComponentImpl;

  private MemoModifyFragment seedInstance;

  MemoModifyFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public MemoModifyFragmentSubcomponent build() {
    // Calling build() before seedInstance throws IllegalStateException naming MemoModifyFragment's
    // canonical class name, so seedInstance must come first.
    if (seedInstance == null) {
      throw new IllegalStateException(
          MemoModifyFragment.class.getCanonicalName() + " must be set");
    }
    return new MemoModifyFragmentComponent(appComponentImpl, this);
  }

  @Override
  public void seedInstance(MemoModifyFragment instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
