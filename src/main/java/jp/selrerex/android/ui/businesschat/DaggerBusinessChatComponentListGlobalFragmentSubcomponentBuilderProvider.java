/*
 * Supplies ListGlobalFragmentSubcomponentBuilder instances through javax.inject.Provider; the
 * component passed to the constructor is the only field kept.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.addressbook.di.ListGlobalFragmentSubcomponentBuilder;

class DaggerBusinessChatComponentListGlobalFragmentSubcomponentBuilderProvider implements javax.inject.Provider<ListGlobalFragmentSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentListGlobalFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public ListGlobalFragmentSubcomponentBuilder get() {
        // Each call constructs a new ListGlobalFragmentSeedBuilder with that component; nothing is
        // cached.
        return new ListGlobalFragmentSeedBuilder(component);
    }
}
