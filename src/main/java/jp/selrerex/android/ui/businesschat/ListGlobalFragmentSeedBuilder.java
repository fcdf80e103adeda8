/*
 * Collects the ListGlobalFragment to be injected and turns it into an injector tied to the parent
 * DaggerBusinessChatComponent. seedInstance must be called with a non-null fragment before build.
 * build then hands the component and this builder to a new ListGlobalFragmentMembersInjector.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.ListGlobalFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.di.ListGlobalFragmentSubcomponentBuilder;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;

final class ListGlobalFragmentSeedBuilder extends ListGlobalFragmentSubcomponentBuilder {
private ListGlobalFragment seedInstance;

@Override
public void seedInstance(ListGlobalFragment fragment) {
this.seedInstance = Preconditions.checkNotNull(fragment);
}

@Override
public ListGlobalFragmentSubcomponent build() {
// A build without a seeded fragment fails here with an IllegalStateException that names the
// fragment class.
if (seedInstance == null) {
  throw new IllegalStateException(ListGlobalFragment.class.getCanonicalName() + " must be set");
}
return new ListGlobalFragmentMembersInjector(component, this);
}

private final DaggerBusinessChatComponent component;

ListGlobalFragmentSeedBuilder(DaggerBusinessChatComponent component) {
this.component = component;
}
}
