/*
 * Holds the MemoListFragment passed to seedInstance, which rejects null. build() then creates a
 * MemoListFragmentSubcomponentImpl tied to the parent component.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.memo.di.MemoListFragmentSubcomponent;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment;

final class MemoListFragmentSubcomponentBuilder
    extends jp.selrerex.android.renew.memo.di.MemoListFragmentSubcomponentBuilder {
  final AppComponentImpl appComponentImpl;

  private MemoListFragment seedInstance;

  MemoListFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public MemoListFragmentSubcomponent build() {
    // Calling build() before seedInstance throws IllegalStateException naming MemoListFragment's
    // canonical class name.
    if (seedInstance == null) {
      throw new IllegalStateException(
          MemoListFragment.class.getCanonicalName() + " must be set");
    }
    return new MemoListFragmentSubcomponentImpl(appComponentImpl, this);
  }

  @Override
  public void seedInstance(MemoListFragment instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
