/*
 * Each get() returns a new LoadingMailListByMsgIdSubcomponentBuilder, exposed through the
 * LoadingMailListByMsgIdFragmentSubcomponentBuilder type, built around the app component this
 * provider received at construction. No instance is cached.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.mail.di.LoadingMailListByMsgIdFragmentSubcomponentBuilder;

class LoadingMailListByMsgIdFragmentSubcomponentBuilderProvider
    implements Provider<LoadingMailListByMsgIdFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  LoadingMailListByMsgIdFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public LoadingMailListByMsgIdFragmentSubcomponentBuilder get() {
    return new LoadingMailListByMsgIdSubcomponentBuilder(appComponent);
  }
}
