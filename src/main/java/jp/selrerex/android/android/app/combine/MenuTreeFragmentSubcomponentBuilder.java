/*
 * Holds the MenuTreeFragment to inject and, once it is set, creates a MenuTreeFragmentInjector
 * from the app component and this builder.
 */
package jp.selrerex.android.android.app.combine;

import jp.selrerex.android.renew.mail.presentation.ui.menutree.MenuTreeFragment;
import jp.selrerex.android.renew.mail.di.MenuTreeFragmentSubcomponent;

final class MenuTreeFragmentSubcomponentBuilder
    extends jp.selrerex.android.renew.mail.di.MenuTreeFragmentSubcomponentBuilder {
  final AppComponentImpl appComponent;

  private MenuTreeFragment seedInstance;

  MenuTreeFragmentSubcomponentBuilder(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public MenuTreeFragmentSubcomponent build() {
    // Calling build before seedInstance fails here with an IllegalStateException naming the
    // MenuTreeFragment class, and seedInstance already rejects null with a NullPointerException.
    if (seedInstance == null) {
      throw new IllegalStateException(MenuTreeFragment.class.getCanonicalName() + " must be set");
    }
    return new MenuTreeFragmentInjector(appComponent, this);
  }

  @Override
  public void seedInstance(MenuTreeFragment instance) {
    this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
  }
}
