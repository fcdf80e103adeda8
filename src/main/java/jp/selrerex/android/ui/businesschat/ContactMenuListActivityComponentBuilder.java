/*
 * Holds the ContactMenuListActivity that a subcomponent will serve, and builds that subcomponent
 * against the shared component once the activity is set.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.addressbook.di.ContactMenuListActivitySubcomponent;
import jp.selrerex.android.renew.addressbook.di.ContactMenuListActivitySubcomponentBuilder;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity;

final class ContactMenuListActivityComponentBuilder
    extends ContactMenuListActivitySubcomponentBuilder {
  private final DaggerBusinessChatComponent component;

  private ContactMenuListActivity seedInstance;

  ContactMenuListActivityComponentBuilder(DaggerBusinessChatComponent component) {
    this.component = component;
  }

  @Override
  public void seedInstance(ContactMenuListActivity instance) {
    // Rejects null immediately, so a successful seed always leaves a non-null activity for build.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }

  @Override
  public ContactMenuListActivitySubcomponent build() {
    // Calling build before seedInstance fails here instead of creating a subcomponent that has no
    // activity.
    if (seedInstance == null) {
      throw new IllegalStateException(ContactMenuListActivity.class.getCanonicalName() + " must be set");
    }
    return new ContactMenuListActivityComponent(component, this);
  }
}
