/*
 * Each get() builds a new SmartBrowserActivityBuilder as a SmartBrowserActivitySubcomponentBuilder
 * around the stored app component. The activity injector map uses this provider for
 * SmartBrowserActivity.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivitySubcomponentBuilder;

class SmartBrowserActivitySubcomponentBuilderProvider
    implements Provider<SmartBrowserActivitySubcomponentBuilder> {
  final AppComponentImpl appComponent;

  SmartBrowserActivitySubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public SmartBrowserActivitySubcomponentBuilder get() {
    return new SmartBrowserActivityBuilder(appComponent);
  }
}
