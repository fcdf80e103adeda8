/*
 * Builds a SmartBrowserActivitySubcomponentImpl for one SmartBrowserActivity. seedInstance must be
 * given a non-null activity before build is called, or build throws an IllegalStateException
 * naming the activity class.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivity;

final class SmartBrowserActivityBuilder extends jp.selrerex.android.renew.smartbrowser.SmartBrowserActivitySubcomponentBuilder {
  final AppComponentImpl appComponentImpl;

  private SmartBrowserActivity seedInstance;

  SmartBrowserActivityBuilder(AppComponentImpl appComponentImpl) {
    this.appComponentImpl = appComponentImpl;

  }

  @Override
  public void seedInstance(SmartBrowserActivity instance) {
    // checkNotNull throws a NullPointerException at once for null, so a null activity never
    // reaches build.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }

  @Override
  public jp.selrerex.android.renew.smartbrowser.SmartBrowserActivitySubcomponent build() {
    if (seedInstance == null) {
      throw new IllegalStateException(SmartBrowserActivity.class.getCanonicalName() + " must be set");
    }
    return new SmartBrowserActivitySubcomponentImpl(appComponentImpl, this);
  }
}
