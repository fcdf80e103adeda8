/*
 * Holds the LoadingMailListByPagingFragment a subcomponent is built for; seedInstance must be
 * called before build.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.di.LoadingMailListByPagingFragmentSubcomponent;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;

final class LoadingMailListByPagingFragmentSubcomponentBuilder extends jp.selrerex.android.renew.mail.di.LoadingMailListByPagingFragmentSubcomponentBuilder {
  final DaggerBusinessChatComponent component;
  /**
   * Null until seedInstance runs; build checks it.
   */
  private LoadingMailListByPagingFragment seedInstance;

  LoadingMailListByPagingFragmentSubcomponentBuilder(
      DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public LoadingMailListByPagingFragmentSubcomponent build() {
    // Building before seeding fails, naming the fragment class.
    if (seedInstance == null) {
      throw new IllegalStateException(LoadingMailListByPagingFragment.class.getCanonicalName() + " must be set");
    }
    return new LoadingMailListByPagingFragmentSubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(LoadingMailListByPagingFragment instance) {
    // A null fragment fails here at once, so build's check only catches a missing call.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
