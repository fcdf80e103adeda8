/*
 * Holds the ListContactActivity to inject and, once it is set, creates a
 * ListContactActivityInjector tied to the shared parent component; seedInstance must be called
 * before build.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.ListContactActivitySubcomponent;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;

final class ListContactActivitySubcomponentBuilder
    extends jp.selrerex.android.renew.addressbook.di.ListContactActivitySubcomponentBuilder {
  private ListContactActivity seedInstance;

  final DaggerBusinessChatComponent component;

  ListContactActivitySubcomponentBuilder(DaggerBusinessChatComponent daggerBusinessChatComponent) {
    this.component = daggerBusinessChatComponent;
  }

  @Override
  public void seedInstance(ListContactActivity instance) {
    // A null argument is rejected here with NullPointerException, so seedInstance stays null only
    // when it was never called.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }

  @Override
  public ListContactActivitySubcomponent build() {
    // Stops build from running before seedInstance has been called.
    if (seedInstance == null) {
      throw new IllegalStateException(
          ListContactActivity.class.getCanonicalName() + " must be set");
    }

    return new ListContactActivityInjector(component, this);
  }

}
