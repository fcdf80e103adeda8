/*
 * Holds the MemoActivity a subcomponent is for and builds a MemoActivitySubcomponentImpl over the
 * app component. seedInstance must be called with a non-null activity before build.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.memo.di.MemoActivitySubcomponent;
import jp.selrerex.android.renew.memo.di.MemoActivitySubcomponentBuilder;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;

final class MemoActivitySubcomponentBuilderImpl extends MemoActivitySubcomponentBuilder {
  private MemoActivity seedInstance;

  final AppComponentImpl appComponentImpl;

  MemoActivitySubcomponentBuilderImpl(AppComponentImpl appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public MemoActivitySubcomponent build() {
    // Fails with IllegalStateException naming MemoActivity when no activity was seeded. A null
    // activity is already refused by checkNotNull with NullPointerException.
    if (seedInstance == null) {
      throw new IllegalStateException(MemoActivity.class.getCanonicalName() + " must be set");
    }
    return new MemoActivitySubcomponentImpl(appComponentImpl, this);
  }

  @Override
  public void seedInstance(MemoActivity activity) {
    this.seedInstance = Preconditions.checkNotNull(activity);
  }
}
