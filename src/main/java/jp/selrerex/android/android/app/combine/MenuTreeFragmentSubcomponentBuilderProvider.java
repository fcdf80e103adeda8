package jp.selrerex.android.android.app.combine;

import javax.inject.Provider;

import jp.selrerex.android.renew.mail.di.MenuTreeFragmentSubcomponentBuilder;

/**
 * Each get() creates a new MenuTreeFragmentSubcomponentBuilder bound to the app component this
 * provider stores.
 */
class MenuTreeFragmentSubcomponentBuilderProvider
    implements Provider<MenuTreeFragmentSubcomponentBuilder> {
  final AppComponentImpl appComponent;

  MenuTreeFragmentSubcomponentBuilderProvider(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public MenuTreeFragmentSubcomponentBuilder get() {
    return new jp.selrerex.android.android.app.combine.MenuTreeFragmentSubcomponentBuilder(appComponent);
  }
}
