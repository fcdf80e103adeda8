/*
 * Collects the fragment a MemoLeftMenuFragment subcomponent needs: seedInstance stores it, and
 * build checks it is present before handing this builder and the app component to the subcomponent
 * implementation.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.memo.di.MemoLeftMenuFragmentSubcomponent;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;

final class MemoLeftMenuFragmentSubcomponentBuilder extends jp.selrerex.android.renew.memo.di.MemoLeftMenuFragmentSubcomponentBuilder {
  private final AppComponentImpl appComponent;

  private MemoLeftMenuFragment seedInstance;

  MemoLeftMenuFragmentSubcomponentBuilder(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public MemoLeftMenuFragmentSubcomponent build() {
    // Calling build before seedInstance fails with an IllegalStateException naming the fragment
    // class.
    if (seedInstance == null) {
      throw new IllegalStateException(
          MemoLeftMenuFragment.class.getCanonicalName() + " must be set");
    }
    return new MemoLeftMenuFragmentSubcomponentImpl(appComponent, this);
  }

  @Override
  public void seedInstance(MemoLeftMenuFragment instance) {
    // A null fragment is rejected here, so after any successful call the seed is non-null.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
