/*
 * Holds the MemoDetailFragment a subcomponent is for and builds a
 * MemoDetailFragmentSubcomponentImpl over the app component. seedInstance must be given a non-null
 * fragment before build is called.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.memo.di.MemoDetailFragmentSubcomponent;
import jp.selrerex.android.renew.memo.di.MemoDetailFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;

final class MemoDetailFragmentSubcomponentBuilderImpl extends MemoDetailFragmentSubcomponentBuilder {
  private MemoDetailFragment seedInstance;

  final AppComponentImpl appComponentImpl;

  MemoDetailFragmentSubcomponentBuilderImpl(AppComponentImpl appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public MemoDetailFragmentSubcomponent build() {
    // Fails with IllegalStateException naming MemoDetailFragment when nothing was seeded. Passing
    // null to seedInstance already throws NullPointerException from checkNotNull.
    if (seedInstance == null) {
      throw new IllegalStateException(MemoDetailFragment.class.getCanonicalName() + " must be set");
    }
    return new MemoDetailFragmentSubcomponentImpl(appComponentImpl, this);
  }

  @Override
  public void seedInstance(MemoDetailFragment fragment) {
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
