/*
 * Holds the AddressTreeActivity that a subcomponent will inject, and builds that subcomponent only
 * once seedInstance has received a non-null activity.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.mail.di.AddressTreeActivitySubcomponent;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;

final class AddressTreeActivitySubcomponentBuilder
    extends jp.selrerex.android.renew.mail.di.AddressTreeActivitySubcomponentBuilder {
  final AppComponentImpl appComponent;

  private AddressTreeActivity seedInstance;

  AddressTreeActivitySubcomponentBuilder(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public AddressTreeActivitySubcomponent build() {
    // This is reached only when seedInstance was never called, because a null argument already
    // fails in checkNotNull with a NullPointerException.
    if (seedInstance == null) {
      throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
    }
    return new AddressTreeActivitySubcomponentImpl(appComponent, this);
  }

  @Override
  public void seedInstance(AddressTreeActivity activity) {
    this.seedInstance = Preconditions.checkNotNull(activity);
  }
}
