/*
 * Builds the injection subcomponent for one EditContactActivity. The caller passes the activity to
 * seedInstance first and then calls build, which throws until an activity has been supplied and
 * otherwise hands the shared AppComponentImpl to a new EditContactActivitySubcomponentImpl.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;

final class EditContactActivitySubcomponentBuilder
    extends jp.selrerex.android.renew.addressbook.di.EditContactActivitySubcomponentBuilder {
  private final AppComponentImpl appComponentImpl;

  private EditContactActivity seedInstance;

  EditContactActivitySubcomponentBuilder(AppComponentImpl appComponentImpl) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public jp.selrerex.android.renew.addressbook.di.EditContactActivitySubcomponent build() {
    // A missing seed fails here with IllegalStateException rather than surfacing later, partway
    // through injection.
    if (seedInstance == null) {
      throw new IllegalStateException(
          EditContactActivity.class.getCanonicalName() + " must be set");
    }
    return new EditContactActivitySubcomponentImpl(appComponentImpl, this);
  }

  @Override
  public void seedInstance(EditContactActivity instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
