/*
 * Collects the SmartBrowserActivity to be injected, then creates the subcomponent that injects it,
 * refusing to build until that activity has been supplied.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivity;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivitySubcomponent;

final class SmartBrowserActivitySubcomponentBuilder extends jp.selrerex.android.renew.smartbrowser.SmartBrowserActivitySubcomponentBuilder {
  private final DaggerBusinessChatComponent component;

  private SmartBrowserActivity seedInstance;

  SmartBrowserActivitySubcomponentBuilder(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public SmartBrowserActivitySubcomponent build() {
    // Guards against build being called before seedInstance.
    if (seedInstance == null) {
      throw new IllegalStateException(SmartBrowserActivity.class.getCanonicalName() + " must be set");
    }
    return new SmartBrowserSubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(SmartBrowserActivity activity) {
    // A null activity is rejected here with a NullPointerException.
    this.seedInstance = Preconditions.checkNotNull(activity);
  }
}
