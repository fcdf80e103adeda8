/*
 * Builds the contact-menu-list activity's injection subcomponent. seedInstance stores a non-null
 * activity, and build throws IllegalStateException until one is stored; after that it creates a
 * ContactMenuListActivitySubcomponentImpl over the shared app component.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.ContactMenuListActivitySubcomponent;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity;

/**
 * The superclass is written with its full package because it has the same simple name as this
 * class.
 */
final class ContactMenuListActivitySubcomponentBuilder extends jp.selrerex.android.renew.addressbook.di.ContactMenuListActivitySubcomponentBuilder {
  final AppComponentImpl appComponent;

  private ContactMenuListActivity seedInstance;

  ContactMenuListActivitySubcomponentBuilder(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ContactMenuListActivitySubcomponent build() {
    if (seedInstance == null) {
      throw new IllegalStateException(ContactMenuListActivity.class.getCanonicalName() + " must be set");
    }
    return new ContactMenuListActivitySubcomponentImpl(appComponent, this);
  }

  @Override
  public void seedInstance(ContactMenuListActivity instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
