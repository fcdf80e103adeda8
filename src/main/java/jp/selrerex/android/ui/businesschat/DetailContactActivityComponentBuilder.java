/*
 * Holds the DetailContactActivity to be injected and builds a DetailContactActivityInjector tied
 * to the parent component; seedInstance must be called before build.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.DetailContactActivitySubcomponent;
import jp.selrerex.android.renew.addressbook.di.DetailContactActivitySubcomponentBuilder;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;

final class DetailContactActivityComponentBuilder extends DetailContactActivitySubcomponentBuilder {
  private final DaggerBusinessChatComponent component;

  private DetailContactActivity seedInstance;

  DetailContactActivityComponentBuilder(DaggerBusinessChatComponent component) {
    this.component = component;
  }


  @Override
  public void seedInstance(DetailContactActivity instance) {
    // checkNotNull rejects a null activity, so seedInstance remains null only when it was never
    // called.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }


  @Override
  public DetailContactActivitySubcomponent build() {
    // Guard against calling build before seedInstance, which fails with an IllegalStateException
    // naming the activity class.
    if (seedInstance == null) {
      throw new IllegalStateException(DetailContactActivity.class.getCanonicalName() + " must be set");
    }
    // Passes this builder so the injector can read the seeded activity.
    return new DetailContactActivityInjector(component, this);
  }
}
