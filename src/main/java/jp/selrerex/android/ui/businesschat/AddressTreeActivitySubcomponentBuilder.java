/*
 * Holds the AddressTreeActivity that a subcomponent will serve and builds an
 * AddressTreeActivitySubcomponentImpl from it and the shared business-chat component. seedInstance
 * must be called before build.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.di.AddressTreeActivitySubcomponent;

final class AddressTreeActivitySubcomponentBuilder extends jp.selrerex.android.renew.mail.di.AddressTreeActivitySubcomponentBuilder {
  final DaggerBusinessChatComponent component;

  private AddressTreeActivity seedInstance;

  AddressTreeActivitySubcomponentBuilder(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public void seedInstance(AddressTreeActivity activity) {
    this.seedInstance = Preconditions.checkNotNull(activity);
  }

  @Override
  public AddressTreeActivitySubcomponent build() {
    // A null here means seedInstance was never called, because seedInstance itself rejects null
    // with a NullPointerException.
    if (seedInstance == null) {
      throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
    }
    return new AddressTreeActivitySubcomponentImpl(component, this);
  }
}
