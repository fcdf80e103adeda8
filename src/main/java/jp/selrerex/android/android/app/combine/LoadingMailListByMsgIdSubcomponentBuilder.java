/*
 * Collects the fragment that a mail-list-by-message-id subcomponent is built for, then builds that
 * subcomponent on top of the shared application component. seedInstance must be called with a
 * fragment before build.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.di.LoadingMailListByMsgIdFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.LoadingMailListByMsgIdFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;

final class LoadingMailListByMsgIdSubcomponentBuilder extends LoadingMailListByMsgIdFragmentSubcomponentBuilder {
  final AppComponentImpl appComponent;

  private LoadingMailListByMsgIdFragment seedInstance;

  LoadingMailListByMsgIdSubcomponentBuilder(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public void seedInstance(LoadingMailListByMsgIdFragment fragment) {
    // Preconditions.checkNotNull throws a NullPointerException on a null fragment, so the field is
    // either unset or non-null.
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }

  @Override
  public LoadingMailListByMsgIdFragmentSubcomponent build() {
    // Calling build without an earlier seedInstance fails here with an IllegalStateException whose
    // message names the fragment class.
    if (seedInstance == null) {
      throw new IllegalStateException(LoadingMailListByMsgIdFragment.class.getCanonicalName() + " must be set");
    }
    return new LoadingMailListByMsgIdSubcomponentImpl(appComponent, this);
  }
}
