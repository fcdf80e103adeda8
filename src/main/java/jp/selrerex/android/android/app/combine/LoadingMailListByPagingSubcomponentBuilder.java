/*
 * Collects the fragment that a paged mail-list subcomponent is built for, then builds that
 * subcomponent from the shared application component. seedInstance has to be called with a
 * non-null fragment before build.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.di.LoadingMailListByPagingFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.LoadingMailListByPagingFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;

final class LoadingMailListByPagingSubcomponentBuilder extends LoadingMailListByPagingFragmentSubcomponentBuilder {
  final AppComponentImpl appComponent;

  private LoadingMailListByPagingFragment seedInstance;

  LoadingMailListByPagingSubcomponentBuilder(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public void seedInstance(LoadingMailListByPagingFragment fragment) {
    // checkNotNull throws a NullPointerException on a null fragment, so the field is either unset
    // or non-null.
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }

  @Override
  public LoadingMailListByPagingFragmentSubcomponent build() {
    // Calling build without an earlier seedInstance fails here with an IllegalStateException
    // naming the fragment class. Otherwise the application component and this builder are passed
    // to the new subcomponent.
    if (seedInstance == null) {
      throw new IllegalStateException(LoadingMailListByPagingFragment.class.getCanonicalName() + " must be set");
    }
    return new LoadingMailListByPagingFragmentSubcomponentImpl(appComponent, this);
  }
}
