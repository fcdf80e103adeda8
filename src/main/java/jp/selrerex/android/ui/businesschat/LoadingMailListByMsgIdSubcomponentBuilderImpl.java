/*
 * Builder for the LoadingMailListByMsgIdFragment subcomponent: seedInstance must be called with a
 * non-null fragment before build, which then returns a new
 * LoadingMailListByMsgIdFragmentMembersInjector tied to the shared component and this builder.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.mail.di.LoadingMailListByMsgIdFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.LoadingMailListByMsgIdFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;

final class LoadingMailListByMsgIdSubcomponentBuilderImpl extends LoadingMailListByMsgIdFragmentSubcomponentBuilder {
  final DaggerBusinessChatComponent component;

  private LoadingMailListByMsgIdFragment seedInstance;

  LoadingMailListByMsgIdSubcomponentBuilderImpl(final DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public LoadingMailListByMsgIdFragmentSubcomponent build() {
    // A builder that was never seeded fails here with an IllegalStateException naming the fragment
    // class; calling build repeatedly returns a new injector each time.
    if(seedInstance == null) {
      throw new IllegalStateException(LoadingMailListByMsgIdFragment.class.getCanonicalName() + " must be set");
    }
    return new LoadingMailListByMsgIdFragmentMembersInjector(component, this);
  }

  @Override
  public void seedInstance(LoadingMailListByMsgIdFragment seedInstance) {
    this.seedInstance = Preconditions.<LoadingMailListByMsgIdFragment>checkNotNull(seedInstance);
  }
}
