/*
 * Each get() creates a fresh LoadingMailListByPagingSubcomponentBuilder, exposed as
 * LoadingMailListByPagingFragmentSubcomponentBuilder, and hands it the app component held by this
 * provider, so every call yields a distinct builder.
 */
package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.mail.di.LoadingMailListByPagingFragmentSubcomponentBuilder;

class LoadingMailListByPagingFragmentSubcomponentBuilderProvider
    implements Provider<LoadingMailListByPagingFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  LoadingMailListByPagingFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public LoadingMailListByPagingFragmentSubcomponentBuilder get() {
    return new LoadingMailListByPagingSubcomponentBuilder(appComponent);
  }
}
